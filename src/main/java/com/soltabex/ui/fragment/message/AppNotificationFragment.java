/*
 * Shows a list of notices and opens a tapped one in WebviewActivity. Every load asks the presenter
 * for page 1 (size 10, notice type 0, sorted "id_descend"). A load is triggered on resume, when
 * the page becomes visible, on pull-to-refresh, on a "reqNotification" EventBus message and after
 * a read-all succeeds. Results come back through getNoticeListSuccess, which fills the adapter and
 * installs the tap handler. That handler also asks the presenter to mark the notice read. Each
 * successful load or single read sends a "MESSAGE_NUM" broadcast, and the EventBus registration
 * made in initView is released in onDestroy.
 */
package com.soltabex.ui.fragment.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.R;
import com.soltabex.base.BaseMvpFragment;
import com.soltabex.bean.mine.AppNoticeQueryReqData;
import com.soltabex.bean.mine.AppNoticeQueryRes;
import com.soltabex.bean.mine.ReadAllRes;
import com.soltabex.bean.mine.ReadIdRes;
import com.soltabex.eventbus.AnyEventType;
import com.soltabex.mvp.presenter.AppNotificationPresenter;
import com.soltabex.mvp.view.IAppNotificationView;
import com.soltabex.ui.activity.message.WebviewActivity;
import com.soltabex.ui.adapter.AppNoticeAdapter;
import com.soltabex.utils.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the fragment and the IAppNotificationView that the presenter reports its results
 * to.
 */
public class AppNotificationFragment extends BaseMvpFragment<IAppNotificationView, AppNotificationPresenter> implements IAppNotificationView {
    private SmartRefreshLayout srf_notice_refresh;
    private RecyclerView rc_notice;
    private AppNoticeAdapter appNoticeAdapter;

    @Override
    protected AppNotificationPresenter createPresenter() {
        return new AppNotificationPresenter();
    }

    @Override
    public Dialog getLoadDialog() {
        // Returns the dialog field inherited from the base fragment, which may be null;
        // cancelLoadDialog dismisses it only when it exists and is showing.
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    @Override
    public int getLayout() {
        return R.layout.activity_appnotice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // onEvent uses srf_notice_refresh, which is assigned on the next line, so lookups and
        // registration must both finish inside initView.
        EventBus.getDefault().register(this);
        srf_notice_refresh = rootView.findViewById(R.id.srf_notice_refresh);
        rc_notice = rootView.findViewById(R.id.rc_notice);

        // Only pull-down refresh is enabled; every request is for page 1, so there is no paging.
        srf_notice_refresh.setEnableLoadMore(false);
        srf_notice_refresh.setOnRefreshListener(refreshLayout -> {
            AppNoticeQueryReqData data = new AppNoticeQueryReqData();
            data.setCurrentPage(1);
            data.setNoticeType(0);
            data.setPageSize(10);
            data.setSorter("id_descend");
            mPresenter.getNoticeList(data);
            // The refresh indicator is closed as soon as the request is sent, not when the
            // response arrives.
            srf_notice_refresh.finishRefresh();
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Delivered on the main thread because it touches views; any message other than
     * "reqNotification" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {

        if ("reqNotification".equals(event.getMessage())) {
            AppNoticeQueryReqData data = new AppNoticeQueryReqData();
            data.setCurrentPage(1);
            data.setNoticeType(0);
            data.setPageSize(10);
            data.setSorter("id_descend");
            mPresenter.getNoticeList(data);
            srf_notice_refresh.finishRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager calls this with true when the page is shown; hiding the page triggers no
        // request.
        if (isVisibleToUser) {
            AppNoticeQueryReqData data = new AppNoticeQueryReqData();
            data.setCurrentPage(1);
            data.setNoticeType(0);
            data.setPageSize(10);
            data.setSorter("id_descend");
            mPresenter.getNoticeList(data);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from WebviewActivity, so the list is fetched
        // again after a notice is viewed.
        super.onResume();
        AppNoticeQueryReqData data = new AppNoticeQueryReqData();
        data.setCurrentPage(1);
        data.setNoticeType(0);
        data.setPageSize(10);
        data.setSorter("id_descend");
        mPresenter.getNoticeList(data);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void getNoticeListSuccess(AppNoticeQueryRes.PayloadBean payloadBean) {
        setOrderNumBroadcast();
        Log.d("TAG", JSONObject.toJSONString(payloadBean));
        List<AppNoticeQueryRes.PayloadBean.ListBean> mList = payloadBean.getList();

        // The layout manager and adapter are built on the first result only; later results replace
        // the data through refresh, and item_payassistant_empty is the empty view.
        if (appNoticeAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rc_notice.setLayoutManager(layoutManager);
            appNoticeAdapter = new AppNoticeAdapter(mList);
            appNoticeAdapter.setEmptyView(R.layout.item_payassistant_empty, srf_notice_refresh);
            rc_notice.setAdapter(appNoticeAdapter);
        } else {
            appNoticeAdapter.refresh(mList);
        }

        // Set again on every load, replacing the previous listener; the item is read back from the
        // adapter by position, so it reflects the latest list.
        appNoticeAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            Log.d("TAG", "点击了第" + position + "个");

            AppNoticeQueryRes.PayloadBean.ListBean item = appNoticeAdapter.getItem(position);
            if (item == null) {
                return;
            }

            // The id is turned into a String because setReadNum takes one.
            String idS = item.getId() + "";
            String noticeUrl = item.getNoticeUrl();
            String noticeContent = item.getNoticeContent();

            Log.d("TAG", idS);

            // A URL takes priority: if extractUrls says yes, the URL is opened even when HTML
            // content is also present.
            boolean urlAddress = Util.extractUrls(noticeUrl);

            //不是内容不是网址
            if (!urlAddress && StringUtils.isEmpty(noticeContent)) {

                // With neither a URL nor content there is nothing to open, but the notice is still
                // marked read.
                ToastUtils.showShort("无更多数据");
                mPresenter.setReadNum(idS);
                return;
            }

            Intent intent = new Intent(getActivity(), WebviewActivity.class);

            if (urlAddress) {//是网址
                // CONTENT_TYPE tells WebviewActivity whether NOTICE_CONTENT holds a URL or HTML.
                intent.putExtra("CONTENT_TYPE", "URL");
                intent.putExtra("CONTENT_TITLE", "通知详情");
                intent.putExtra("NOTICE_CONTENT", noticeUrl);
                startActivity(intent);
                mPresenter.setReadNum(idS);
                return;
            }

            //不是网址 是html
            if (!StringUtils.isEmpty(noticeContent)) {

                intent.putExtra("CONTENT_TYPE", "HTML");
                intent.putExtra("CONTENT_TITLE", "通知详情");
                intent.putExtra("NOTICE_CONTENT", noticeContent);
                startActivity(intent);
                mPresenter.setReadNum(idS);
            }
        });
    }

    @Override
    public void getNoticeListFail(String errorMsg ) {

    }

    @Override
    public void setIdReadedSuccess(ReadIdRes payloadBean) {

        // Only the count broadcast is sent here; the list itself is fetched again by onResume.
        setOrderNumBroadcast();
        Log.d("TAG", JSONObject.toJSONString(payloadBean));
    }

    @Override
    public void setIdReadedFail(String errorMsg ) {
        Log.d("ERROR", errorMsg);
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void setReadAllSuccess(ReadAllRes payloadBean) {
        // After every notice is marked read, the first page is fetched again so the list shows the
        // new state.
        AppNoticeQueryReqData data = new AppNoticeQueryReqData();
        data.setCurrentPage(1);
        data.setNoticeType(0);
        data.setPageSize(10);
        data.setSorter("id_descend");
        mPresenter.getNoticeList(data);
    }
    @Override
    public void setReadAllFail(String errorMsg ) {
        ToastUtils.showShort(errorMsg);
    }


    private void setOrderNumBroadcast() {
        Intent intent = new Intent();
        intent.setAction("MESSAGE_NUM");
        // The broadcast carries no extras, only the action. getContext must be non-null, so this
        // must run while the fragment is attached.
        getContext().sendBroadcast(intent);
    }


}
