/*
 * Shows the shop's terminals from the presenter's shop query and lets the user view and unbind the
 * cloud horns of each terminal. Two lists share the screen: the terminal list, and the horns of
 * one terminal while hornsTermIndex is 0 or more; back and the title arrow step from the horns to
 * the terminals first. Each shop answer is saved as TERMINAL_INFO for the scanner, which binds by
 * terminal index. A successful unbind, made through a second presenter with its own view object,
 * and the scanner's ORDER_STATE broadcast both start a new shop query, whose answer redraws
 * whichever list is open.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.UnBindVoReq;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.TerminalPresenter;
import com.soltabex.mvp.presenter.VoDetailPresenter;
import com.soltabex.mvp.view.ITerminalView;
import com.soltabex.mvp.view.IVoDetailView;
import com.soltabex.scan.ScanBracodeActivity;
import com.soltabex.ui.adapter.TerminalLAdapter;
import com.soltabex.ui.adapter.VoDetailAdapter;
import com.soltabex.utils.SpUtils;
import com.soltabex.widget.MyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的终端: the shop's terminals. A terminal's horn entry shows the cloud horns bound to it, where
 * a tap on a horn unbinds it; the cloud-horn entry opens the scanner to bind one to that terminal.
 * The list reloads after a bind (ScanBracodeActivity's ORDER_STATE broadcast) and an unbind.
 */
public class TerminalActivity extends BaseMvpActivity<ITerminalView, TerminalPresenter> implements ITerminalView {

    private TitleBar titleBar;
    /**
     * Only one of these two lists is visible at a time; showHorns and hideHorns switch between
     * them.
     */
    private RecyclerView rv_terminal, rv_horns;
    private LinearLayout ll_horns;
    private TextView tv_horns_title;
    private TerminalLAdapter terminalLAdapter;
    private VoDetailAdapter voDetailAdapter;
    private MyDialogBuilder mMyDialogBuilder_unbind;

    /**
     * The adapter's own list, so shopInfoQuerySuccess clears and refills it rather than replacing
     * it.
     */
    private final List<ShopInfoRes.PayloadBean.TermsBean> termsList = new ArrayList<>();
    /**
     * Backing list of the horns adapter; showUnbindDialog and the unbind callback index into it by
     * row position.
     */
    private final List<ShopInfoRes.PayloadBean.TermsBean.HornsBean> hornsList = new ArrayList<>();
    /**
     * The terminal whose horns are shown; -1 while the terminal list is shown.
     */
    private int hornsTermIndex = -1;
    /**
     * TerminalPresenter only queries the shop; unbinding goes through this presenter, attached to
     * its own small view below.
     */
    private VoDetailPresenter unbindPresenter;

    @Override
    protected TerminalPresenter createPresenter() {
        return new TerminalPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_terminal;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("我的终端");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        // Goes through onBackPressed rather than finish, so the arrow also leaves the horns view
        // first.
        titleBar.setLeftClickListener(v -> onBackPressed());

        rv_terminal = findViewById(R.id.rv_terminal);
        rv_horns = findViewById(R.id.rv_horns);
        ll_horns = findViewById(R.id.ll_horns);
        tv_horns_title = findViewById(R.id.tv_horns_title);

        rv_terminal.setLayoutManager(new LinearLayoutManager(this));
        terminalLAdapter = new TerminalLAdapter(R.layout.item_terminal_list, termsList);
        terminalLAdapter.setEmptyView(R.layout.item_data_empty, rv_terminal);
        // The position is the row in termsList; a horn-count tap and a cloud-horn tap lead to
        // different actions.
        terminalLAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_hornsNum) {
                showHorns(position);
            } else if (view.getId() == R.id.ll_yun_horn) {
                // The scanner binds to the terminal at this index of the saved TERMINAL_INFO.
                ScanBracodeActivity.openScanActivity(TerminalActivity.this, position);
            }
        });
        rv_terminal.setAdapter(terminalLAdapter);

        rv_horns.setLayoutManager(new LinearLayoutManager(this));
        voDetailAdapter = new VoDetailAdapter(R.layout.item_vo_detail, hornsList);
        voDetailAdapter.setEmptyView(R.layout.item_data_empty, rv_horns);
        voDetailAdapter.setOnItemClickListener((adapter, view, position) -> showUnbindDialog(position));
        rv_horns.setAdapter(voDetailAdapter);

        // Attached by hand to unbindView and detached in onDestroy, apart from the activity's own
        // presenter.
        unbindPresenter = new VoDetailPresenter();
        unbindPresenter.attachMvpView(unbindView);

        IntentFilter filter = new IntentFilter(ScanBracodeActivity.ORDER_STATE);
        // From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bindReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bindReceiver, filter);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog is shown before the first shop query.
        getLoadDialog();
        mPresenter.shopInfo();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the horns of one terminal in place of the terminal list.
     */
    private void showHorns(int position) {
        // Guards against a position that no longer matches termsList, e.g. after a reload
        // shortened it.
        if (position < 0 || position >= termsList.size()) {
            return;
        }
        hornsTermIndex = position;
        ShopInfoRes.PayloadBean.TermsBean term = termsList.get(position);
        List<ShopInfoRes.PayloadBean.TermsBean.HornsBean> horns = term.getHorns();
        // Null horns become an empty list, so the empty layout shows instead of the previous
        // terminal's horns.
        voDetailAdapter.refresh(horns != null ? horns : new ArrayList<>());
        // A terminal nicknamed "终端01" gets the heading "终端01 已绑定的云喇叭".
        tv_horns_title.setText(term.getTermnick() + " 已绑定的云喇叭");
        titleBar.setTitle("云喇叭");
        rv_terminal.setVisibility(View.GONE);
        ll_horns.setVisibility(View.VISIBLE);
    }

    private void hideHorns() {
        // Back to -1, which makes onBackPressed leave the screen and showUnbindDialog ignore taps.
        hornsTermIndex = -1;
        titleBar.setTitle("我的终端");
        ll_horns.setVisibility(View.GONE);
        rv_terminal.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back from the horns goes to the terminal list first.
        if (hornsTermIndex >= 0) {
            hideHorns();
        } else {
            super.onBackPressed();
        }
    }

    private void showUnbindDialog(int position) {
        // Taps are ignored unless a terminal's horns are open and the row exists.
        if (hornsTermIndex < 0 || position < 0 || position >= hornsList.size()) {
            return;
        }
        if (mMyDialogBuilder_unbind == null) {
            mMyDialogBuilder_unbind = new MyDialogBuilder(this);
        }
        // Terminal and horn are read now and captured by the button lambda, so the request uses
        // what the dialog showed.
        ShopInfoRes.PayloadBean.TermsBean term = termsList.get(hornsTermIndex);
        ShopInfoRes.PayloadBean.TermsBean.HornsBean horn = hornsList.get(position);
        mMyDialogBuilder_unbind.setCancelable(true);
        mMyDialogBuilder_unbind.withDividerLineShow(true);
        mMyDialogBuilder_unbind.withTitle("温馨提示");
        mMyDialogBuilder_unbind.withContent("确定解绑云喇叭 " + horn.getSpkId() + " 吗？");
        mMyDialogBuilder_unbind.showAtCenter(true);
        mMyDialogBuilder_unbind.withOppotion("取消", v -> mMyDialogBuilder_unbind.dismiss());
        mMyDialogBuilder_unbind.withNegativetion("解绑", v -> {
            mMyDialogBuilder_unbind.dismiss();
            // Same terminal fields as a bind, with the horn's id as the device.
            UnBindVoReq unBindVoReq = new UnBindVoReq();
            unBindVoReq.setFacilityId(horn.getSpkId());
            unBindVoReq.setMerCode(term.getMercode());
            unBindVoReq.setTermCode(term.getTermcde());
            unBindVoReq.setTermId(String.valueOf(term.getTermid()));
            // Kept for voUnBindVoSuccess, which removes this row once the server confirms the
            // unbind.
            unbindingPosition = position;
            getLoadDialog();
            unbindPresenter.unBindVo(unBindVoReq);
        });
        mMyDialogBuilder_unbind.show();
    }

    /**
     * The horn row being unbound, removed from the list once the unbind succeeds.
     */
    private int unbindingPosition = -1;

    /**
     * The second presenter reports its unbind answer to this object rather than the activity.
     */
    private final IVoDetailView unbindView = new IVoDetailView() {
        @Override
        public Dialog getLoadDialog() {
            // Returns the dialog without showing it; showUnbindDialog shows it itself before
            // calling unBindVo.
            return dialog;
        }

        @Override
        public void cancelLoadDialog() {
            TerminalActivity.this.cancelLoadDialog();
        }

        @Override
        public void voUnBindVoSuccess(BaseRes.PayloadBean result) {
            ToastUtils.showShort("解绑成功");
            // Checked again because the list may have changed between the tap and the answer.
            if (unbindingPosition >= 0 && unbindingPosition < hornsList.size()) {
                voDetailAdapter.deleteItem(unbindingPosition);
            }
            unbindingPosition = -1;
            // Reloads the shop so termsList, the horns view and TERMINAL_INFO follow the server
            // after the unbind.
            mPresenter.shopInfo();
        }

        @Override
        public void voUnBindVoFail(String message) {
            // Cleared so a later success cannot remove the wrong row.
            unbindingPosition = -1;
            ToastUtils.showShort(message);
        }
    };

    private final BroadcastReceiver bindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any ORDER_STATE broadcast reloads the shop; the intent's extras are not read.
            mPresenter.shopInfo();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(bindReceiver);
        unbindPresenter.detachMvpView();
    }

    @Override
    public Dialog getLoadDialog() {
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
    public void shopInfoQuerySuccess(ShopInfoRes.PayloadBean result) {
        if (result == null) {
            // A null payload leaves the lists and the saved TERMINAL_INFO as they were.
            return;
        }
        // Kept for ScanBracodeActivity, which picks the terminal by index from it.
        SpUtils.SetConfigString("TERMINAL_INFO", JSON.toJSONString(result));
        termsList.clear();
        if (result.getTerms() != null) {
            termsList.addAll(result.getTerms());
        }
        terminalLAdapter.notifyDataSetChanged();
        // After a reload the open horns view is redrawn for the same index; if there are now fewer
        // terminals, e.g. index 2 with 2 terminals, it falls back to the list.
        if (hornsTermIndex >= 0) {
            if (hornsTermIndex < termsList.size()) {
                showHorns(hornsTermIndex);
            } else {
                hideHorns();
            }
        }
    }

    @Override
    public void shopInfoQueryFail(String message) {
        // Only a toast; the lists keep their last content.
        ToastUtils.showShort(message);
    }
}
