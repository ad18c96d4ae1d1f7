/*
 * Shows the shop's invoice records for one day in a paged list with pull-to-refresh and load-more.
 * initData sends the first query through InvoicePresenter, then handleLoadData installs listeners
 * that share one request object. The presenter answers through invoiceQuerySuccess or
 * invoiceQueryFail and tags each success with a loading style string, which decides whether the
 * list is replaced or appended. currPage and mPageCount are set only by the success callback, from
 * the server's pagination, and are read by the load-more listener.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.home.req.InvoiceReq;
import com.soltabex.bean.home.res.InvoiceRes;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.InvoicePresenter;
import com.soltabex.mvp.view.IInvoiceView;
import com.soltabex.ui.adapter.InvoiceAdapter;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票记录
 */

public class InvoiceActivity extends BaseMvpActivity<IInvoiceView, InvoicePresenter> implements IInvoiceView {

    private RecyclerView rvInvoice;
    private SmartRefreshLayout srfInvoiceFresh;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Backing list given to InvoiceAdapter on the first load; it is cleared and refilled on each
     * first-load or refresh answer.
     */
    private final List<InvoiceRes.PayloadBean.ListBean> accountData = new ArrayList<>();
    private View empty;
    private LinearLayout llEmpty;
    /**
     * Both stay 0 until the first successful answer, so a load-more pulled before then finds 0 >=
     * 0 and stops.
     */
    private int currPage = 0;// 当前页
    private int mPageCount = 0;// 总页数
    /**
     * Read from the AccountTermIds extra in initData before handleLoadData builds its request,
     * which copies the value at that point.
     */
    private String AccountTermIds ;


    @Override
    protected InvoicePresenter createPresenter() {
        return new InvoicePresenter();
    }

    @Override
    public void initView() {
        rvInvoice = findViewById(R.id.rv_invoice);
        srfInvoiceFresh = findViewById(R.id.srf_invoice_refresh);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("开票记录");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle bundle) {
        AccountTermIds = getIntent().getStringExtra("AccountTermIds");
        InvoiceReq req = new InvoiceReq();
        // Begin and end use the same DateTimeHelper.getData() value, with times 000000 to 235959,
        // so the query spans a single whole day.
        req.setBeginDate(DateTimeHelper.getData());
        req.setBeginTime("000000");
        req.setEndDate(DateTimeHelper.getData());
        req.setEndTime("235959");
        req.setPageNum(currPage);
        req.setTermIds(AccountTermIds);
        // The first request takes the shop id from the SHOP_ID config string, while the shared
        // request in handleLoadData takes it from the stored USER_INFO.
        req.setShopId(SpUtils.GetConfigString("SHOP_ID"));
        mPresenter.invoiceQuery(req, "首次加载");
        handleLoadData();
    }

    /**
     * The one request built here is captured by both listeners, so its dates and ids are fixed now
     * and only pageNum changes later.
     */
    private void handleLoadData() {
        String userInfo = SpUtils.GetConfigString("USER_INFO");
        // Without stored user info, no refresh or load-more listener is installed.
        if (StringUtils.isEmpty(userInfo)) return;
        LoginRes.PayloadBean userInfoBean = JSON.parseObject(userInfo, LoginRes.PayloadBean.class);
        InvoiceReq req = new InvoiceReq();
        req.setBeginDate(DateTimeHelper.getData());
        req.setBeginTime("000000");
        req.setEndDate(DateTimeHelper.getData());
        req.setEndTime("235959");
        req.setShopId(String.valueOf(userInfoBean.getShopId()));
        req.setTermIds(AccountTermIds);
        srfInvoiceFresh.setEnableLoadMore(true);
        srfInvoiceFresh.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 0 and sends the 首次加载 style, so the success callback
            // replaces the list instead of appending.
            currPage = 0;
            req.setPageNum(currPage);
            mPresenter.invoiceQuery(req, "首次加载");
        });
        srfInvoiceFresh.setOnLoadMoreListener(refreshLayout -> {
            // 当前页由查询成功后的分页信息更新
            int page = currPage;
            // Example: after an answer with current 2 and pageTotal 3, page 3 is requested; once
            // an answer reports current 3, the next pull hits 3 >= 3 and ends with no more data. A
            // failed request leaves currPage as it was, so the next pull asks for the same page.
            if (page >= mPageCount) {
                srfInvoiceFresh.finishLoadMoreWithNoMoreData();
                return;
            }
            page++;
            req.setPageNum(page);
            mPresenter.invoiceQuery(req, "上拉加载");
        });
    }

    private void addEmptyView(){
        if(empty==null){
            // Inflated once against rvInvoice without attaching, so it gets list layout params;
            // later calls reuse the same ll_empty view.
            empty = LayoutInflater.from(this).inflate(R.layout.item_empty, rvInvoice, false);
            llEmpty = empty.findViewById(R.id.ll_empty);
        }
        invoiceAdapter.setEmptyView(llEmpty);
    }

    @Override
    public void invoiceQuerySuccess(InvoiceRes.PayloadBean payloadBean, String loadingStyle) {
        // A response with no list leaves the page counters untouched and only stops the
        // refresh/load-more indicators.
        if (payloadBean == null || payloadBean.getList() == null) {
            srfInvoiceFresh.finishRefresh();
            srfInvoiceFresh.finishLoadMore();
            return;
        }
        currPage = payloadBean.getPagination().getCurrent();
        mPageCount = payloadBean.getPagination().getPageTotal();
        if (loadingStyle.equals("下拉刷新") || loadingStyle.equals("首次加载")) {
            accountData.clear();
            accountData.addAll(payloadBean.getList());
            // The adapter is created on the first successful load and bound to accountData; later
            // first-load or refresh answers go through InvoiceAdapter.refresh with the whole
            // payload.
            if (invoiceAdapter == null) {
                rvInvoice.setLayoutManager(new LinearLayoutManager(this));
                invoiceAdapter = new InvoiceAdapter(R.layout.item_invoice_list, accountData);
                invoiceAdapter.setHasStableIds(true);
                invoiceAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                addEmptyView();
                invoiceAdapter.isFirstOnly(false);
                rvInvoice.setAdapter(invoiceAdapter);
            } else {
                invoiceAdapter.refresh(payloadBean);
            }
            srfInvoiceFresh.finishRefresh();
        } else if (loadingStyle.equals("上拉加载")) {
            // A load-more answer arriving before any adapter exists only ends load-more with no
            // more data.
            if (invoiceAdapter == null) {
                srfInvoiceFresh.finishLoadMoreWithNoMoreData();
                return;
            }
            List<InvoiceRes.PayloadBean.ListBean> data = new ArrayList<>();
            data.clear();
            data.addAll(payloadBean.getList());
            invoiceAdapter.load(data);
        }
        srfInvoiceFresh.finishLoadMore();
        // Set again on every successful answer; tapping a row only shows a toast.
        invoiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            ToastUtils.showShort("点击跳转！！！");
        });
    }

    @Override
    public void invoiceQueryFail(String error) {
        ToastUtils.showShort(error);
        srfInvoiceFresh.finishRefresh();
        srfInvoiceFresh.finishLoadMore();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // dialog comes from the base activity and is dismissed only when present and showing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
