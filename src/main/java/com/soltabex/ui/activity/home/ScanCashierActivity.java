/*
 * Shows the scan-to-collect entry screen. initView makes a tap on the scan row open
 * ScanBracodeActivity with a "fromScan" extra set to "scanCashier". It also adds a title-bar text
 * action that passes the "AccountTermIds" extra this screen was started with on to
 * AccountActivity.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.pay.res.ScanCashierRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.ScanCashierPresenter;
import com.soltabex.mvp.view.IScanCashierView;
import com.soltabex.scan.ScanBracodeActivity;

public class ScanCashierActivity extends BaseMvpActivity<IScanCashierView, ScanCashierPresenter> implements IScanCashierView {

    @Override
    protected ScanCashierPresenter createPresenter() {
        return new ScanCashierPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scan_cashier;
    }

    @Override
    public void initView() {
        LinearLayout ll_scan_cashier = findViewById(R.id.ll_scan_cashier);

        // A method reference to scanCashier, so the row tap goes straight to the scanner and never
        // reaches the empty onClick below.
        ll_scan_cashier.setOnClickListener(this::scanCashier);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("扫码收银");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> finish());
        titleBar.setActionTextColor(Color.parseColor("#222222"));
        titleBar.addAction(new TitleBar.TextAction("我的账本",15) {
            @Override
            public void performAction(View view) {
                // Reads the ids from the intent that started this screen on every tap; when they
                // are null or empty the action silently does nothing, so the ledger opens only if
                // the caller supplied them.
                String termIds = getIntent().getStringExtra("AccountTermIds");
                if(StringUtils.isEmpty(termIds)){
                    return;
                }
                Intent intent = new Intent(ScanCashierActivity.this, AccountActivity.class);
                intent.putExtra("AccountTermIds",termIds);
                startActivity(intent);
            }
        });
    }

    /**
     * 扫码收银
     */
    private void scanCashier(View view) {
        // Started with startActivity rather than for a result, so this screen gets nothing back
        // from the scan; the extra is the only context the scanner receives.
        Intent intent = new Intent(this, ScanBracodeActivity.class);
        intent.putExtra("fromScan", "scanCashier");
        startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void scanCashierSuccess(ScanCashierRes.PayloadBean payloadBean) {
    }

    @Override
    public void scanCashierFail(String msg) {
    }

    @Override
    public Dialog getLoadDialog() {
        // Returns null, so no loading dialog is offered to whoever asks this view for one.
        return null;
    }

    @Override
    public void cancelLoadDialog() {
    }

}
