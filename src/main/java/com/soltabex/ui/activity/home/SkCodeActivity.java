/*
 * Lists the shop's payment terminals in a RecyclerView, filled from the presenter's terminal
 * query. initData shows the loading dialog and starts the query. Success or failure then comes
 * back through the view callbacks: each one closes the dialog, and success refills the list the
 * adapter holds, while failure shows the server's or network message as a toast.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.mine.VoiceListRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.SkCodePresenter;
import com.soltabex.mvp.view.ISkCodeView;
import com.soltabex.ui.adapter.SkTerminalAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款码: the terminals that take payments, one row each ("终端01收款"), as the presenter loads
 * them.
 */
public class SkCodeActivity extends BaseMvpActivity<ISkCodeView, SkCodePresenter> implements ISkCodeView {

    /**
     * The type string handed to getSkTerminal; skCodeSuccess gets a params string back but does
     * not read it.
     */
    private static final String TYPE_LOAD = "load";

    private TitleBar titleBar;
    private RecyclerView rv_sk_terminal;
    private SkTerminalAdapter skTerminalAdapter;
    /**
     * Final because the adapter keeps this very list object, so it is refilled in place and never
     * replaced.
     */
    private final List<VoiceListRes.PayloadBean> terminalList = new ArrayList<>();

    @Override
    protected SkCodePresenter createPresenter() {
        return new SkCodePresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sk_code;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("收款码");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> finish());

        rv_sk_terminal = findViewById(R.id.rv_sk_terminal);
        rv_sk_terminal.setLayoutManager(new LinearLayoutManager(this));
        skTerminalAdapter = new SkTerminalAdapter(R.layout.item_sk_terminal, terminalList);
        // The empty layout shows while the list has no rows, both before the first answer and
        // after an empty one.
        skTerminalAdapter.setEmptyView(R.layout.item_data_empty, rv_sk_terminal);
        rv_sk_terminal.setAdapter(skTerminalAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the dialog before the request starts; skCodeSuccess and skCodeFail both close it.
        getLoadDialog();
        mPresenter.getSkTerminal(TYPE_LOAD);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Dialog getLoadDialog() {
        // The dialog comes from the base activity and is shown on every call; cancelLoadDialog
        // checks isShowing, so closing it twice is harmless.
        dialog.show();
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void skCodeSuccess(List<VoiceListRes.PayloadBean> result, String params) {
        cancelLoadDialog();
        // The list object is the adapter's own, so it is refilled in place.
        terminalList.clear();
        // A null result leaves the list empty, so the empty layout appears in place of old rows.
        if (result != null) {
            terminalList.addAll(result);
        }
        skTerminalAdapter.notifyDataSetChanged();
    }

    @Override
    public void skCodeFail(String message) {
        cancelLoadDialog();
        ToastUtils.showShort(message);
    }
}
