/*
 * Shows the user's system notices in a pull-to-refresh list and lets them open one or mark all of
 * them as read, acting as the view for a presenter that does the network work. Every list request
 * is built the same way: page 1, notice type 0, ten items, sorted by id descending. The presenter
 * answers through getNoticeListSuccess or getNoticeListFail. A tapped notice opens WebviewActivity
 * with either its URL or its subtitle shown as HTML, and asks the presenter to mark that id read.
 * Mark-all goes through a confirmation dialog first; the presenter's answer either reloads the
 * list or shows the error.
 */
package com.soltabex.ui.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.mine.AppNoticeQueryReqData;
import com.soltabex.bean.mine.AppNoticeQueryRes;
import com.soltabex.bean.mine.ReadAllRes;
import com.soltabex.bean.mine.ReadIdRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.AppNotificationPresenter;
import com.soltabex.mvp.view.IAppNotificationView;
import com.soltabex.ui.adapter.AppNoticeAdapter;
import com.soltabex.utils.Util;
import com.soltabex.widget.MyDialogBuilder;

import java.util.List;

/**
 * The list is requested from four places: initView, pull-to-refresh, every onResume, and after
 * mark-all succeeds. All four send an identical page-1 request.
 */
@Deprecated
public class AppNotificationActivity extends BaseMvpActivity<IAppNotificationView, AppNotificationPresenter>
        implements IAppNotificationView {

    private TitleBar titleBar;
    /**
     * Confirmation dialog for mark-all. It is created on first use in showDialog and reused after
     * that. setReadAllSuccess and setReadAllFail both dismiss it, so they assume showDialog ran
     * first.
     */
    MyDialogBuilder mMyDialogBuilder_read;
    private SmartRefreshLayout srf_notice_refresh;
    private RecyclerView rc_notice;

    /**
     * Replaced by a new adapter on each successful load, so item clicks always read from the
     * latest list.
     */
    AppNoticeAdapter appNoticeAdapter;

    @Override
    protected AppNotificationPresenter createPresenter() {
        return new AppNotificationPresenter();
    }

    @Override
    public void initView() {

        srf_notice_refresh = findViewById(R.id.srf_notice_refresh);
        /*
         * 1个Title
         * */
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("系统通知");
        titleBar.setTitleSize(16);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.icon_left_back);
        titleBar.setLeftClickListener((v) -> {
            finish();
        });
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new TitleBar.TextAction("全部已读", 16) {
            @Override
            public void performAction(View view) {
                //一键已读，然后刷新列表，并且提示
                showDialog();
            }
        });
        //列表RecycleView
        rc_notice = findViewById(R.id.rc_notice);
        // getLoadDialog shows the inherited dialog and returns that same instance.
        // cancelLoadDialog is what hides it again.
        dialog = getLoadDialog();
        // Only page 1 is ever requested, and load-more is turned off below, so at most ten notices
        // appear.
        AppNoticeQueryReqData queryReqData = new AppNoticeQueryReqData();
        queryReqData.setCurrentPage(1);
        queryReqData.setNoticeType(0);
        queryReqData.setPageSize(10);
        queryReqData.setSorter("id_descend");
        mPresenter.getNoticeList(queryReqData);
        srf_notice_refresh.setEnableLoadMore(false);
        srf_notice_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                AppNoticeQueryReqData queryReqData = new AppNoticeQueryReqData();
                queryReqData.setCurrentPage(1);
                queryReqData.setNoticeType(0);
                queryReqData.setPageSize(10);
                queryReqData.setSorter("id_descend");
                mPresenter.getNoticeList(queryReqData);
                // The refresh spinner is stopped as soon as the request is sent, not when the
                // answer arrives. It can therefore vanish before the list changes.
                srf_notice_refresh.finishRefresh();
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Dialog getLoadDialog() {
        dialog.show();
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Hides the dialog only if it exists and is showing, so extra calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*
     * 全部已读确认
     * */
    public void showDialog() {
        // Built once and then reconfigured on every call. Setting the same texts and listeners
        // again is harmless.
        if (mMyDialogBuilder_read == null) {
            mMyDialogBuilder_read = new MyDialogBuilder(this);
        }

        mMyDialogBuilder_read.setCancelable(true);
        mMyDialogBuilder_read.withDividerLineShow(true);
        mMyDialogBuilder_read.withContent("将所有消息标记成已读");
        mMyDialogBuilder_read.showAtCenter(true);
        mMyDialogBuilder_read.withOppotion("取消", (v) -> {
            mMyDialogBuilder_read.dismiss();
        });
        // On confirm, the loading dialog is shown; the success toast comes with setReadAll's
        // answer, and a failure is reported by setReadAllFail.
        mMyDialogBuilder_read.withNegativetion("确定", (v) -> {
            mMyDialogBuilder_read.dismiss();
            dialog.show();
            mPresenter.setReadAll();
        });
        mMyDialogBuilder_read.show();
    }

    @Override
    public void getNoticeListSuccess(AppNoticeQueryRes.PayloadBean payloadBean) {
        Log.d("TAG", JSONObject.toJSONString(payloadBean));

        List<AppNoticeQueryRes.PayloadBean.ListBean> noticeList = payloadBean.getList();
        // A new layout manager and adapter are installed on every success, instead of updating the
        // data of the existing adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rc_notice.setLayoutManager(linearLayoutManager);
        //设置adapter
        appNoticeAdapter = new AppNoticeAdapter(noticeList);
        rc_notice.setAdapter(appNoticeAdapter);
        appNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Log.d("TAG", "点击了第" + position + "个");
                // If no item exists at the clicked position, the click is ignored.
                AppNoticeQueryRes.PayloadBean.ListBean currentBean = appNoticeAdapter.getItem(position);
                if (currentBean == null) {
                    return;
                }
                String idStr = currentBean.getId()+"";
                String noticeUrl = currentBean.getNoticeUrl();
                String noticeSubTitle = currentBean.getNoticeSubTitle();
                Log.d("TAG", idStr);
                // Util.extractUrls decides whether noticeUrl counts as a link. When it does, the
                // link wins over the subtitle.
                boolean hasContentLink = Util.extractUrls(noticeUrl);
                //如果noticeUrl没有链接，并且noticeSubTitle没有内容，toast提示无更多数据，调用已读接口
                if (!hasContentLink && StringUtils.isEmpty(noticeSubTitle)) {
                    ToastUtils.showShort("无更多数据");
                    mPresenter.setReadNum(idStr);
                    return;
                }

                // Example: a linked noticeUrl opens as "URL" whatever the subtitle. With no link
                // and the subtitle "Hi", the subtitle opens as "HTML". With no link and an empty
                // subtitle, only the toast and the read call happen. WebviewActivity reads these
                // extra keys.
                Intent intent = new Intent(AppNotificationActivity.this, WebviewActivity.class);
                //如果noticeUrl有链接，调用URL链接
                if (hasContentLink) {
                    intent.putExtra("CONTENT_TYPE", "URL");
                    intent.putExtra("CONTENT_TITLE", "通知详情");
                    intent.putExtra("NOTICE_CONTENT", noticeUrl);
                    startActivity(intent);
                    // The single-read call only logs its result. Read marks in the list show up
                    // through the reload in onResume when the user returns from the page.
                    mPresenter.setReadNum(idStr);
                } else {
                    //如果noticeSubTitle有内容，按HTML内容展示
                    if (!StringUtils.isEmpty(noticeSubTitle)) {
                        intent.putExtra("CONTENT_TYPE", "HTML");
                        intent.putExtra("CONTENT_TITLE", "通知详情");
                        intent.putExtra("NOTICE_CONTENT", noticeSubTitle);
                        startActivity(intent);
                        mPresenter.setReadNum(idStr);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the front, so state changed while WebviewActivity
        // was open is fetched again.
        AppNoticeQueryReqData queryReqData = new AppNoticeQueryReqData();
        queryReqData.setCurrentPage(1);
        queryReqData.setNoticeType(0);
        queryReqData.setPageSize(10);
        queryReqData.setSorter("id_descend");
        mPresenter.getNoticeList(queryReqData);
    }

    @Override
    public void getNoticeListFail(String errorMsg) {
        Log.d("error", errorMsg);
    }

    @Override
    public void setIdReadedSuccess(ReadIdRes readIdRes) {
        Log.d("TAG", JSONObject.toJSONString(readIdRes));
    }

    @Override
    public void setIdReadedFail(String errmsg) {
        Log.d("ERROR", errmsg);
    }

    @Override
    public void setReadAllSuccess(ReadAllRes readAllRes) {
        // The confirmation was already dismissed on confirm, so this second dismiss is harmless.
        // Page 1 is then reloaded so the cleared unread marks show.
        ToastUtils.showShort("设置成功");
        mMyDialogBuilder_read.dismiss();
        AppNoticeQueryReqData queryReqData = new AppNoticeQueryReqData();
        queryReqData.setCurrentPage(1);
        queryReqData.setNoticeType(0);
        queryReqData.setPageSize(10);
        queryReqData.setSorter("id_descend");
        mPresenter.getNoticeList(queryReqData);
    }

    @Override
    public void setReadAllFail(String errMsg) {
        // On failure only the server's message is shown, and the list is left as it was.
        mMyDialogBuilder_read.dismiss();
        ToastUtils.showShort(errMsg);
    }

    @Override
    public int getLayout() {
        // This layout must provide srf_notice_refresh, title_bar and rc_notice, which initView
        // looks up.
        return R.layout.activity_appnotice;
    }
}
