/*
 * Lists trades as a paged, pull-to-refresh list with a summary header, and opens ADetailActivity
 * for a tapped trade. Two sources feed the same accountData list and adapter. Either onResume asks
 * the presenter for today's trades, or, when the intent carries a screenBean filter result, it
 * shows that result directly with paging switched off. Presenter answers come back through
 * tradeQuerySuccess, tagged with a type string that selects replace or append. The pagination in
 * each answer sets currPage and mPageCount for the load-more listener wired in handleLoadData.
 * finish clears the filter values kept in SpUtils.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.AccountPresenter;
import com.soltabex.mvp.view.IAccountView;
import com.soltabex.ui.adapter.AccountAdapter;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的账本
 */
public class AccountActivity extends BaseMvpActivity<IAccountView, AccountPresenter> implements IAccountView {
    /*
     * 筛选收款类型页面点击店铺 取消或者完成 返回需要的数据
     * */
    private String AccountTermIds;
    /**
     * Backing list handed to the adapter when it is created. First load and refresh clear and
     * refill it, while the filter path only appends to it.
     */
    private final List<TradeQueryRes.PayloadBean.ListBean> accountData = new ArrayList<>();
    private RecyclerView rvSk;
    private AccountAdapter accountAdapter;

    /**
     * Page index last requested or reported by the server; it is reset to 0 for a first load and
     * for a refresh.
     */
    private int currPage = 0;
    /**
     * Total pages from the last answer's pagination. Load-more asks for a new page only while
     * currPage is below it: currPage 2 with mPageCount 3 requests page 3, and currPage 3 ends
     * loading.
     */
    private int mPageCount = 0;
    private SmartRefreshLayout srfAccountRefresh;

    private TextView headerTime;
    private TextView headerAccountNum;
    private TextView headerAccount;
    private TextView emptyTime;
    /**
     * Header and empty views are inflated once and then reused; addHeadView and addEmptyView check
     * these fields for null.
     */
    private View header = null;
    private View empty;
    private LinearLayout llEmpty;
    private LinearLayout llHeadview;

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {
        rvSk = findViewById(R.id.rv_sk);
        srfAccountRefresh = findViewById(R.id.srf_main_refresh);

        TitleBar bar = findViewById(R.id.title_bar);
        bar.setBackgroundColor(getResources().getColor(R.color.transparent));
        bar.setTitle("我的账本");
        bar.setTitleSize(18);
        bar.setTitleColor(Color.parseColor("#030303"));
        bar.setLeftImageResource(R.mipmap.icon_left_arrow);
        bar.setLeftClickListener(v -> finish());
        bar.setActionTextColor(Color.parseColor("#222222"));
        bar.addAction(new TitleBar.TextAction("筛选", 15) {
            @Override
            public void performAction(View view) {
                // A filter result delivered later as a new intent is stored by onNewIntent and
                // read in onResume.
                startActivity(new Intent(AccountActivity.this, ScreenActivity.class));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept as a field because both handleLoadData and the first-load request in onResume put
        // it into the request's term ids.
        AccountTermIds = getIntent().getStringExtra("AccountTermIds");
        // Only wires the refresh and load-more listeners; the first request itself is sent from
        // onResume.
        handleLoadData();
    }

    /*
     * 在需要使用到intent的地方更新数据
     * */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume, which runs after onNewIntent, see the new
        // screenBean and ScreenQueryTime instead of the old extras.
        setIntent(intent);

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

        /*
         * 如果有筛选数据就填充页面
         * 如果没有筛选数据就刚进来 需要获取数据
         * */
        String ScreenQueryTime = getIntent().getStringExtra("ScreenQueryTime");
        TradeQueryRes.PayloadBean screenBean = (TradeQueryRes.PayloadBean) getIntent().getSerializableExtra("screenBean");

        // Without a filter bean, this loads today's trades from 000000 to 235959, from the first
        // page again.
        if (screenBean == null) {
            //第一次进来
            TradeQueryReq req = new TradeQueryReq();
            req.setBeginDate(DateTimeHelper.getData());
            req.setBeginTime("000000");
            req.setEndDate(DateTimeHelper.getData());
            req.setEndTime("235959");
            currPage = 0;
            req.setPageNum(currPage);
            req.setTermIds(AccountTermIds);
            // The shop id here comes from the SHOP_ID setting. The request built in handleLoadData
            // for refresh and load-more takes its shop id from the stored USER_INFO instead.
            req.setShopId(SpUtils.GetConfigString("SHOP_ID"));
            mPresenter.tradeQuery(req, "首次加载");
            // The loading dialog shown here is dismissed by cancelLoadDialog.
            dialog.show();
        } else {
            // Refresh and load-more are switched off while a filter result is shown.
            srfAccountRefresh.setEnableLoadMore(false);
            srfAccountRefresh.setEnableRefresh(false);
            //第一次进来筛选数据过来刷新
            accountData.addAll(screenBean.getList());

            // Same adapter setup as the first-load path but without the load animation; later
            // filter results go through refresh instead.
            if (accountAdapter == null) {
                rvSk.setLayoutManager(new LinearLayoutManager(this));
                accountAdapter = new AccountAdapter(R.layout.item_account_list, accountData);
                accountAdapter.setHasStableIds(true);
                accountAdapter.isFirstOnly(false);
                addEmptyView();
                rvSk.setAdapter(accountAdapter);
                addHeadView();
            } else {
                accountAdapter.refresh(screenBean);
            }
            accountAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent1 = new Intent(AccountActivity.this, ADetailActivity.class);
                // Reads from screenBean's list rather than from the adapter's data, so the
                // position indexes the filter result this listener captured.
                intent1.putExtra("tradeListBean", JSON.toJSONString(screenBean.getList().get(position)));
                startActivity(intent1);
            });
            emptyTime.setText(ScreenQueryTime);

            // With no filter time text, the header shows a range from getFront7Date to
            // getFormatData.
            if (StringUtils.isEmpty(ScreenQueryTime)){
                headerTime.setText(DateTimeHelper.getFront7Date()+" 至 "+DateTimeHelper.getFormatData());
            }else {
                headerTime.setText(ScreenQueryTime);
            }

            headerAccountNum.setText("共" + screenBean.getTradingQuerySummary().getTotal_trade_count() + "笔");
            headerAccount.setText(screenBean.getTradingQuerySummary().getTotal_trade_amount() + "元");
        }
    }

    /*
     * 获取商户信息
     * 默认数据和刷新 上拉
     * */
    private void handleLoadData() {
        String providerInfo = SpUtils.GetConfigString("USER_INFO");
        // Without stored USER_INFO no listeners are set, so pull-to-refresh and load-more have no
        // handlers.
        if (StringUtils.isEmpty(providerInfo)) {
            return;
        }
        LoginRes.PayloadBean providerBean = JSON.parseObject(providerInfo, LoginRes.PayloadBean.class);
        String shopId = String.valueOf(providerBean.getShopId());

        // One request object is captured by both listeners; each listener only changes its page
        // number before sending it.
        TradeQueryReq req = new TradeQueryReq();
        req.setBeginDate(DateTimeHelper.getData());
        req.setBeginTime("000000");
        req.setEndDate(DateTimeHelper.getData());
        req.setEndTime("235959");
        req.setShopId(shopId);
        req.setTermIds(AccountTermIds);

        srfAccountRefresh.setEnableLoadMore(true);

        srfAccountRefresh.setOnRefreshListener(refreshLayout -> {
            currPage = 0;
            req.setPageNum(currPage);
            mPresenter.tradeQuery(req, "首次加载");
        });

        srfAccountRefresh.setOnLoadMoreListener(refreshLayout -> {
            if (currPage < mPageCount) {
                currPage++;
                req.setPageNum(currPage);
                mPresenter.tradeQuery(req, "上拉加载");
            } else {
                // Marks the end of the data so the layout stops offering more pages.
                srfAccountRefresh.finishLoadMoreWithNoMoreData();
            }

        });
    }

    private void addHeadView() {
        if (header == null) {
            // Inflated with rvSk as parent for layout parameters but not attached; only llHeadview
            // is handed to the adapter.
            header = LayoutInflater.from(this).inflate(R.layout.acount_header, rvSk, false);
            llHeadview = header.findViewById(R.id.llHeadview);
            headerTime = header.findViewById(R.id.item_header_time);
            headerAccountNum = header.findViewById(R.id.item_header_num);
            headerAccount = header.findViewById(R.id.item_header_account);
        }
        accountAdapter.addHeaderView(llHeadview);
    }

    private void addEmptyView() {
        if (empty == null) {
            empty = LayoutInflater.from(this).inflate(R.layout.item_empty, rvSk, false);
            llEmpty = empty.findViewById(R.id.ll_empty);
            emptyTime = empty.findViewById(R.id.item_header_time);
        }
        // The empty view also carries a time text, set from the filter time or from today's date.
        accountAdapter.setEmptyView(llEmpty);
    }


    @Override
    public void onClick(View v) {


    }

    @Override
    public Dialog getLoadDialog() {
        // Shows the dialog as a side effect before returning it.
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
    public void tradeQuerySuccess(TradeQueryRes.PayloadBean data, String Type) {

        // An answer without a list only stops the indicators.
        if (data == null || data.getList() == null) {
            srfAccountRefresh.finishRefresh();
            srfAccountRefresh.finishLoadMore();
            return;
        }
        // Page state is taken from the server even on a first load, so load-more continues from
        // the page the server reports.
        currPage = data.getPagination().getCurrent();
        mPageCount = data.getPagination().getPageTotal();

        // Type selects the handling: "下拉刷新" and "首次加载" replace the list, and "上拉加载" appends to it.
        // Any other tag only updates the header below.
        if (Type.equals("下拉刷新")) {
            accountData.clear();
            accountData.addAll(data.getList());
            if (accountAdapter == null) {
                rvSk.setLayoutManager(new LinearLayoutManager(this));
                accountAdapter = new AccountAdapter(R.layout.item_account_list, accountData);
                accountAdapter.setHasStableIds(true);
                // 动画
                accountAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                addEmptyView();
                accountAdapter.isFirstOnly(false);
                rvSk.setAdapter(accountAdapter);
                addHeadView();
            } else {
                accountAdapter.refresh(data);
            }
            accountAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(AccountActivity.this, ADetailActivity.class);
                // Reads the adapter's data at tap time rather than a captured list, so taps on
                // appended pages index the same data the adapter holds.
                intent.putExtra("tradeListBean", JSON.toJSONString(accountAdapter.getmData().get(position)));
                startActivity(intent);
            });
            srfAccountRefresh.finishRefresh();
        } else if (Type.equals("上拉加载")) {
            // An append before any adapter exists has nothing to append to, so loading is marked
            // finished with no more data.
            if (accountAdapter == null) {
                srfAccountRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            // The page's items are copied into a fresh list before being handed to load.
            List<TradeQueryRes.PayloadBean.ListBean> list = new ArrayList();
            list.clear();
            list.addAll(data.getList());
            accountAdapter.load(list);
        }
        else if (Type.equals("首次加载")){
            accountData.clear();
            accountData.addAll(data.getList());
            if (accountAdapter == null) {
                rvSk.setLayoutManager(new LinearLayoutManager(this));
                accountAdapter = new AccountAdapter(R.layout.item_account_list, accountData);
                accountAdapter.setHasStableIds(true);
                // 动画
                accountAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                addEmptyView();
                accountAdapter.isFirstOnly(false);
                rvSk.setAdapter(accountAdapter);
                addHeadView();
            } else {
                accountAdapter.refresh(data);
            }
            accountAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(AccountActivity.this, ADetailActivity.class);
                intent.putExtra("tradeListBean", JSON.toJSONString(accountAdapter.getmData().get(position)));
                startActivity(intent);
            });
            srfAccountRefresh.finishRefresh();
        }

        // Runs for every tag that reaches here. It stops the load-more indicator and resets the
        // header to today's date and this answer's totals: a count of 12 and an amount of 350.00
        // read "共12笔" and "350.00元".
        srfAccountRefresh.finishLoadMore();
        emptyTime.setText(DateTimeHelper.getFormatData());
        headerTime.setText(DateTimeHelper.getFormatData());
        headerAccountNum.setText("共" + data.getTradingQuerySummary().getTotal_trade_count() + "笔");
        headerAccount.setText(data.getTradingQuerySummary().getTotal_trade_amount() + "元");
    }

    @Override
    public void tradeQueryFail(String msg) {
        // A failed request only stops both indicators; the list and the page counters keep their
        // previous values.
        srfAccountRefresh.finishRefresh();
        srfAccountRefresh.finishLoadMore();
    }


    /*
     * 界面退出是清除筛选状态数据
     * */
    @Override
    public void finish() {
        super.finish();
        // Each filter key is reset to an empty string rather than removed, so later readers get an
        // empty value.
        SpUtils.SetConfigString("screenBeginTime", "");
        SpUtils.SetConfigString("screenEndTime", "");
        SpUtils.SetConfigString("skTypeList", "");
        SpUtils.SetConfigString("screenOrder", "");
        SpUtils.SetConfigString("screenOutNum", "");
        SpUtils.SetConfigString("chosePop", "");
    }
}
