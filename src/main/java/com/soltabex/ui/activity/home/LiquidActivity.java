/*
 * Shows settlement results as a summary header above a list of entries, and opens QsDetailActivity
 * for a tapped entry. Each onResume reads the intent: a ready qsBean payload in it is shown
 * directly, and otherwise LiquidationPresenter is asked for yesterday's settlement and
 * liquidationSuccess hands the answer to addData. The 筛选 action opens ScreenQsActivity, and
 * onNewIntent replaces the stored intent so the next onResume reads any newly delivered extras. On
 * finish, three screen-filter config strings are reset.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.home.req.LiquidationReq;
import com.soltabex.bean.home.res.LiquidationRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.LiquidationPresenter;
import com.soltabex.mvp.view.ILiquidationView;
import com.soltabex.ui.adapter.LiquidationAdapter;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 清算
 */
public class LiquidActivity extends BaseMvpActivity<ILiquidationView, LiquidationPresenter> implements ILiquidationView {

    private RecyclerView rvQs;
    /**
     * Rows shown by LiquidationAdapter; addData appends each payload's list here, and nothing in
     * this class clears it.
     */
    private final List<LiquidationRes.PayloadBean.ListBean> listBeans = new ArrayList<>();
    private SmartRefreshLayout srfQsRefresh;
    private View header = null;
    private LinearLayout llHeadview;

    /**
     * Summary views inside the header; they stay null until addHeadView has run.
     */
    private TextView accountAll, accountNum, refundAccount, serviceCharge, t1Amount, d0Amount, queryTime, currentTime;
    /**
     * Optional qsQueryTime extra, shown as the query period in place of the default yesterday
     * range.
     */
    String time;
    private LiquidationAdapter liquidationAdapter;
    /**
     * Both are set to yesterday's formatted date in addHeadView and form the default period label.
     */
    private String beginTime;
    private String endTime;

    @Override
    protected LiquidationPresenter createPresenter() {
        return new LiquidationPresenter();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).barEnable(true).statusBarDarkFont(false).init();
    }

    @Override
    public void initView() {
        rvQs = findViewById(R.id.rv_qs);
        srfQsRefresh = findViewById(R.id.srf_liquidation_refresh);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.string_liquidation));
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.icon_left_back);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new TitleBar.TextAction("筛选", 15) {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(LiquidActivity.this, ScreenQsActivity.class));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would keep returning the intent that first
        // started this activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The proxy is told the app is in the foreground only while this screen is resumed.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
        // The extras are read on every resume, so coming back with the same intent repeats the
        // same query or display.
        time = getIntent().getStringExtra("qsQueryTime");
        LiquidationRes.PayloadBean qsBean = (LiquidationRes.PayloadBean) getIntent().getSerializableExtra("qsBean");
        String liquidationTermIds = getIntent().getStringExtra("LiquidTermIds");
        if (qsBean == null) {
            LiquidationReq req = new LiquidationReq();
            // With no ready payload, the query covers yesterday only, for the SHOP_ID shop and the
            // LiquidTermIds terminals, with the other filters left empty.
            req.setBeginDate(DateTimeHelper.getYesterday());
            req.setEndDate(DateTimeHelper.getYesterday());
            req.setShopId(SpUtils.GetConfigString("SHOP_ID"));
            req.setBranchId("");
            req.setPageNum("");
            req.setSearchType("");
            req.setSearchValue("");
            req.setTermIds(liquidationTermIds);
            mPresenter.liquidationQuery(req);
            // The dialog is shown here directly, right after the query is sent.
            dialog.show();
        } else {
            addData(qsBean);
        }
        // Only pull-to-refresh is enabled; this screen does no paging.
        srfQsRefresh.setEnableLoadMore(false);
        srfQsRefresh.setEnableRefresh(true);
    }

    private void addHeadView() {
        if (header == null) {
            // Header views are inflated and looked up once, then reused on later calls.
            header = LayoutInflater.from(this).inflate(R.layout.header_liquidation, rvQs, false);
            llHeadview = header.findViewById(R.id.llHeadQsView);

            accountAll = header.findViewById(R.id.tv_account_all); // 交易总金额
            accountNum = header.findViewById(R.id.tv_account_num); // 交易笔数
            refundAccount = header.findViewById(R.id.liquidation_refund_all); // 退款金额
            serviceCharge = header.findViewById(R.id.liquidation_service_charge); // 手续费
            t1Amount = header.findViewById(R.id.liquidation_T1_amount); // T1金额
            d0Amount = header.findViewById(R.id.liquidation_D0_amount); // D0金额
            queryTime = header.findViewById(R.id.liquidation_query_time); // 查询时间
            currentTime = header.findViewById(R.id.liquidation_current_time); // 当前时间
        }
        // Needs liquidationAdapter to exist, which is why addData calls this only right after
        // creating it.
        liquidationAdapter.addHeaderView(llHeadview);
        beginTime = DateTimeHelper.getFormatYesterday();
        endTime = DateTimeHelper.getFormatYesterday();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_liquida;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public Dialog getLoadDialog() {
        // Unlike cancelLoadDialog, asking for the dialog also shows it.
        dialog.show();
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void liquidationSuccess(LiquidationRes.PayloadBean payloadBean) {
        addData(payloadBean);
    }

    public void addData(LiquidationRes.PayloadBean payloadBean) {
        // Rows are appended before the adapter check, so on the first call the new adapter is
        // built over a list that already holds them.
        listBeans.addAll(payloadBean.getList());
        if (liquidationAdapter == null) {
            rvQs.setLayoutManager(new LinearLayoutManager(this));
            liquidationAdapter = new LiquidationAdapter(R.layout.item_liquidation_list, listBeans);
            liquidationAdapter.setHasStableIds(true);
            liquidationAdapter.isFirstOnly(false);
            rvQs.setAdapter(liquidationAdapter);
            // The header must be added before the summary setText calls below, which use the views
            // it looks up.
            addHeadView();
        } else liquidationAdapter.refresh(payloadBean);
        // Replaced on each call and indexing into this payloadBean's list, so taps resolve against
        // the latest payload; the detail screen gets the row's stlmdate and its termid as
        // BranchId.
        liquidationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LiquidActivity.this, QsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("StlmDate", payloadBean.getList().get(position).getStlmdate());
                bundle.putString("BranchId", payloadBean.getList().get(position).getTermid() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        accountAll.setText(payloadBean.getClearingQuerySummary().getTotal_trade_amount());
        accountNum.setText(payloadBean.getClearingQuerySummary().getTotal_trade_count());
        refundAccount.setText(payloadBean.getClearingQuerySummary().getTotal_refund_amount());
        serviceCharge.setText(payloadBean.getClearingQuerySummary().getTotal_fee_amount());
        t1Amount.setText(payloadBean.getClearingQuerySummary().getTotal_real_amount());
        d0Amount.setText(payloadBean.getClearingQuerySummary().getTotal_d0_amount());
        // Example: with no qsQueryTime extra and yesterday formatted as D, the label reads D 到 D.
        if (TextUtils.isEmpty(time)) {
            queryTime.setText(beginTime + " 到 " + endTime);
        } else {
            queryTime.setText(time);
        }
        // Stamps when this data was displayed, using DateTimeHelper.getFormatTime().
        currentTime.setText("查询时间 " + DateTimeHelper.getFormatTime());
    }

    @Override
    public void liquidationFail(String error) {

    }

    @Override
    public void finish() {
        // The three screen-filter config strings are reset to empty strings when this screen
        // closes.
        super.finish();
        SpUtils.SetConfigString("screenQsBeginTime", "");
        SpUtils.SetConfigString("screenQsEndTime", "");
        SpUtils.SetConfigString("chosePopQs", "");
    }
}
