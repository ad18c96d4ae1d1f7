/*
 * Shows the paged detail rows of one settlement, picked by a settlement date and branch id that
 * arrive as intent extras from LiquidActivity. initData reads the stored user info and those
 * extras, sends the first page request through QsDetailPresenter, then calls handleLoadData to
 * install refresh and load-more listeners that share one request. The presenter calls
 * qsDetailSuccess with a loading style that decides whether rows are replaced or appended. That
 * callback is the only place currPage and mPageCount change.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.home.req.QsDetailReq;
import com.soltabex.bean.home.res.QsDetailRes;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.QsDetailPresenter;
import com.soltabex.mvp.view.IQsDetailView;
import com.soltabex.ui.adapter.QsDetailAdapter;
import com.soltabex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName QsDetailActivity
 * @Description 清算详情
 */
public class QsDetailActivity extends BaseMvpActivity<IQsDetailView, QsDetailPresenter> implements IQsDetailView {

    private RecyclerView rvQs;
    /**
     * Backing list for QsDetailAdapter, cleared and refilled on each first-load or refresh answer.
     */
    private final List<QsDetailRes.PayloadBean.ListBean> qsDetailData = new ArrayList<>();
    private SmartRefreshLayout srfQsDetailRefresh;
    private QsDetailAdapter qsDetailAdapter;
    LoginRes.PayloadBean loginRes;
    /**
     * Both stay empty strings when the intent carries no extras bundle.
     */
    String branchId = "";
    String stlmDate = "";
    private int currPage = 0;// 当前页
    private int mPageCount = 0;// 总页数

    @Override
    protected QsDetailPresenter createPresenter() {
        return new QsDetailPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    @Override
    public void qsDetailSuccess(QsDetailRes.PayloadBean payloadBean, String loadingStyle) {
        // Pagination is taken from every successful answer, so load-more compares against the
        // latest page the server reported.
        currPage = payloadBean.getPagination().getCurrent();
        mPageCount = payloadBean.getPagination().getPageTotal();
        if (loadingStyle.equals("下拉刷新") || loadingStyle.equals("首次加载")) {
            qsDetailData.clear();
            qsDetailData.addAll(payloadBean.getList());
            if (qsDetailAdapter == null) {
                rvQs.setLayoutManager(new LinearLayoutManager(this));
                qsDetailAdapter = new QsDetailAdapter(R.layout.item_qs_detail_list, qsDetailData);
                qsDetailAdapter.setHasStableIds(true);
                // The empty view is inflated from item_empty with the refresh layout as its
                // parent.
                qsDetailAdapter.setEmptyView(R.layout.item_empty, srfQsDetailRefresh);
                qsDetailAdapter.isFirstOnly(false);
                rvQs.setAdapter(qsDetailAdapter);
            } else {
                qsDetailAdapter.refresh(payloadBean);
            }
            srfQsDetailRefresh.finishRefresh();
        } else if (loadingStyle.equals("上拉加载")) {
            // A load-more answer arriving with no adapter yet only ends load-more with no more
            // data.
            if (qsDetailAdapter == null) {
                srfQsDetailRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            List<QsDetailRes.PayloadBean.ListBean> data = new ArrayList<>();
            data.clear();
            data.addAll(payloadBean.getList());
            qsDetailAdapter.load(data);
        }
        // Runs for both styles, so load-more is also stopped after a refresh.
        srfQsDetailRefresh.finishLoadMore();

    }

    @Override
    public void qsDetailFail(String error) {
        // Both indicators are stopped, since a failure may come from either gesture; no message is
        // shown.
        srfQsDetailRefresh.finishRefresh();
        srfQsDetailRefresh.finishLoadMore();
    }

    @Override
    public Dialog getLoadDialog() {
        dialog.show();
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void initView() {
        rvQs = findViewById(R.id.rv_qs_detail);
        srfQsDetailRefresh = findViewById(R.id.srf_qsDetail_refresh);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("清算明细");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // The parsed USER_INFO supplies the shop id for every request on this screen.
        loginRes = JSON.parseObject(SpUtils.GetConfigString("USER_INFO"), LoginRes.PayloadBean.class);
        Bundle bundleBack = getIntent().getExtras();
        if (bundleBack != null) {
            // LiquidActivity puts the tapped row's stlmdate and termid under these keys.
            branchId = bundleBack.getString("BranchId");
            stlmDate = bundleBack.getString("StlmDate");
        }
        QsDetailReq req = new QsDetailReq();
        req.setBranchId(branchId);
        req.setPageNum(currPage);
        req.setShopId(loginRes.getShopId());
        req.setStlmDate(stlmDate);
        mPresenter.queryQsDetail(req, "首次加载");

        // Must run after branchId, stlmDate and loginRes are set, because it copies them into the
        // request its listeners share.
        handleLoadData();
    }

    private void handleLoadData() {
        QsDetailReq req = new QsDetailReq();
        req.setBranchId(branchId);
        req.setPageNum(currPage);
        req.setShopId(loginRes.getShopId());
        req.setStlmDate(stlmDate);
        srfQsDetailRefresh.setEnableLoadMore(true);
        srfQsDetailRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 0 with the 首次加载 style, so the list is replaced.
            currPage = 0;
            req.setPageNum(currPage);
            mPresenter.queryQsDetail(req, "首次加载");
        });
        srfQsDetailRefresh.setOnLoadMoreListener(refreshLayout -> {
            // 当前页由查询成功后的分页信息更新
            int page = currPage;
            // Example: after an answer with current 1 and pageTotal 4, page 2 is requested; once
            // current equals pageTotal, the pull ends with no more data.
            if (page >= mPageCount) {
                srfQsDetailRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            page++;
            req.setPageNum(page);
            mPresenter.queryQsDetail(req, "上拉加载");
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qs_detail;
    }

    @Override
    public void onClick(View view) {

    }
}
