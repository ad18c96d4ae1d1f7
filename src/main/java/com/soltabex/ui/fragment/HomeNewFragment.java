/*
 * Drives a merchant home screen. It loads a banner carousel and shop info through FrHomePresenter,
 * and each shop info reply turns the shop's terminals into a comma-joined id string. That string
 * feeds two trade queries: one, through the presenter, fills the total trade amount and count; the
 * other, sent directly through RetrofitFactory, fills the latest-trade panel and a recent-trades
 * list. The termIds and tradeBeanList fields carry that state into the screens opened from onClick
 * and appConfigSuccess. Loads start from initData, pull-to-refresh, becoming visible and a
 * "refreshAmount" EventBus message, and that message reruns only the totals query.
 */
package com.soltabex.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.R;
import com.soltabex.base.BaseMvpFragment;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.BannerRes;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.bean.login.res.AppConfigVoRes;
import com.soltabex.eventbus.AnyEventType;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.presenter.FrHomePresenter;
import com.soltabex.mvp.view.IFragmentHomeView;
import com.soltabex.ui.activity.home.ADetailActivity;
import com.soltabex.ui.activity.home.AccountActivity;
import com.soltabex.ui.activity.home.LiquidActivity;
import com.soltabex.ui.activity.home.ScanCashierActivity;
import com.soltabex.ui.activity.home.SkCodeActivity;
import com.soltabex.ui.activity.home.TerminalActivity;
import com.soltabex.ui.activity.login.BindPhoneActivity;
import com.soltabex.ui.activity.message.WebviewActivity;
import com.soltabex.ui.activity.mine.StaffManageActivity;
import com.soltabex.ui.adapter.HomeAccountAdapter;
import com.soltabex.ui.adapter.ImageNetAdapter;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;
import com.soltabex.utils.Util;
import com.soltabex.widget.MyDialogBuilder;
import com.soltabex.xupdate.CustomUpdateParser;
import com.xuexiang.xupdate.XUpdate;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收款home
 */
public class HomeNewFragment extends BaseMvpFragment<IFragmentHomeView, FrHomePresenter> implements
        IFragmentHomeView {

    private Banner banner;
    private SmartRefreshLayout srf_home_refresh;
    private TextView tv_transaction, my_terminal_num, tv_transaction_num, tv_sk_no_data, tv_sk_type, tv_sk_time, tv_sk_yuan, tv_yuan_tip;
    private LinearLayout ll_sk_zsd, ll_terminal, collection_code, ll_my_account, ll_my_lnvoice, ll_my_liquidation, ll_my_staff, ll_recently_jy, ll_sk_info;
    private RecyclerView home_recycle_jy;
    private TextView tv_jy_more;
    /**
     * Built on the first sameDay reply that has trades, then refreshed in place on later replies,
     * so the layout manager and adapter are set only once.
     */
    private HomeAccountAdapter homeAccountAdapter;
    /**
     * Comma-joined terminal ids from the last shop info reply, e.g. terms 101 and 205 give
     * "101,205". It is empty after a reply with no terms.
     */
    private StringBuilder termIds = new StringBuilder();
    /**
     * Last successful sameDay reply, or null until one arrives; the more-trades link passes it on
     * as screenBean.
     */
    private TradeQueryRes.PayloadBean tradeBeanList;

    /**
     * Created lazily in showAuthDialog and reused on later calls, with its texts and listeners set
     * again each time.
     */
    private MyDialogBuilder mMyDialogBuilder_exit;


    @Override
    protected FrHomePresenter createPresenter() {
        return new FrHomePresenter();
    }

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static HomeNewFragment newInstance() {
        HomeNewFragment fragment = new HomeNewFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // The invoice and collection-code entries only show a toast, while the staff and terminal
        // entries pass no extras.
        switch (view.getId()) {
            case R.id.ll_my_account:
                Intent accountIntent = new Intent(getContext(), AccountActivity.class);
                // termIds is filled in shopInfoQuerySuccess; before a shop info reply arrives the
                // account, liquidation and scan screens get an empty terminal list.
                accountIntent.putExtra("AccountTermIds", termIds.toString());
                startActivity(accountIntent);
                break;
            case R.id.tv_jy_more:
                // Unlike the account entry, this also hands over the recent-trades reply when
                // sameDay has already succeeded.
                Intent intent = new Intent(getContext(), AccountActivity.class);
                intent.putExtra("AccountTermIds", termIds.toString());
                if (tradeBeanList != null) {
                    intent.putExtra("screenBean", tradeBeanList);
                }
                startActivity(intent);
                break;
            case R.id.ll_my_lnvoice:
                ToastUtils.showShort("该功能暂未开通");
                break;
            case R.id.ll_my_liquidation:
                Intent intent1 = new Intent(getContext(), LiquidActivity.class);
                intent1.putExtra("LiquidTermIds", termIds.toString());
                startActivity(intent1);
                break;
            case R.id.ll_my_staff:
                startActivity(new Intent(getActivity(), StaffManageActivity.class));
                break;
            case R.id.ll_terminal:
                startActivity(new Intent(getContext(), TerminalActivity.class));
                break;
            case R.id.collection_code:
                ToastUtils.showShort("该功能暂未开通");
            break;
        }
    }

    @Override
    public void initView() {
        // This registration is paired with the unregister in onDestroy; EventBus throws if the
        // same subscriber is registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        banner = rootView.findViewById(R.id.banner);
        srf_home_refresh = rootView.findViewById(R.id.srf_home_refresh);
        tv_transaction = rootView.findViewById(R.id.tv_transaction);
        tv_transaction_num = rootView.findViewById(R.id.tv_trans_num);
        my_terminal_num = rootView.findViewById(R.id.my_terminal_num);
        tv_sk_no_data = rootView.findViewById(R.id.tv_sk_no_data);
        ll_sk_zsd = rootView.findViewById(R.id.ll_sk_zsd);

        ll_terminal = rootView.findViewById(R.id.ll_terminal);
        collection_code = rootView.findViewById(R.id.collection_code);
        ll_my_account = rootView.findViewById(R.id.ll_my_account);
        ll_my_lnvoice = rootView.findViewById(R.id.ll_my_lnvoice);
        ll_my_liquidation = rootView.findViewById(R.id.ll_my_liquidation);
        ll_my_staff = rootView.findViewById(R.id.ll_my_staff);
        ll_sk_info = rootView.findViewById(R.id.ll_sk_info);
        ll_recently_jy = rootView.findViewById(R.id.ll_recently_jy);
        home_recycle_jy = rootView.findViewById(R.id.home_recycle_jy);
        tv_jy_more = rootView.findViewById(R.id.tv_jy_more);

        tv_sk_time = rootView.findViewById(R.id.tv_sk_time);
        tv_sk_yuan = rootView.findViewById(R.id.tv_sk_yuan);
        tv_sk_type = rootView.findViewById(R.id.tv_sk_type);
        tv_yuan_tip = rootView.findViewById(R.id.tv_yuan_tip);


        ll_terminal.setOnClickListener(this);
        collection_code.setOnClickListener(this);
        ll_my_account.setOnClickListener(this);
        ll_my_lnvoice.setOnClickListener(this);
        ll_my_liquidation.setOnClickListener(this);
        ll_my_staff.setOnClickListener(this);
        tv_jy_more.setOnClickListener(this);
        // Starts with the latest-trade panel shown and the no-data text hidden, until sameDay
        // reports whether there are trades.
        tv_sk_no_data.setVisibility(View.GONE);
        ll_sk_zsd.setVisibility(View.VISIBLE);
        // The staff entry is shown only when the stored user role is exactly "boss".
        if ("boss".equals(SpUtils.getUserInfo("userRole"))) {
            ll_my_staff.setVisibility(View.VISIBLE);
        } else {
            ll_my_staff.setVisibility(View.GONE);
        }
        //刚登陆提示未绑定手机号
        int fromLogin = getActivity().getIntent().getIntExtra("fromLogin", 0);
        String user_isAttest = SpUtils.GetConfigString("IS_BIND_PHONE");
        if (fromLogin == 1) {
            if ("1".equals(user_isAttest)) {
                showAuthDialog();
            }
        }
        srf_home_refresh.setEnableLoadMore(false);//是否启用上拉加载功能
        // The refresh spinner is closed right away, without waiting for the banner or shop info
        // replies.
        srf_home_refresh.setOnRefreshListener(refreshLayout -> {
            mPresenter.getBanner();
            mPresenter.shopInfo();
            srf_home_refresh.finishRefresh();
        });
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        //检查更新
        XUpdate.newBuild(getContext())
                .updateUrl(System.getProperty("update.url", "https://update.shop.example:8553"))
                .updateParser(new CustomUpdateParser())
                .supportBackgroundUpdate(true)
                .update();
        // The shop info reply goes to shopInfoQuerySuccess, which then starts both trade queries.
        mPresenter.getBanner();
        mPresenter.shopInfo();
    }

    @Override
    public void onResume() {
        // No reload happens here; data is reloaded on visibility, pull-to-refresh and the EventBus
        // message.
        super.onResume();
    }

    @Override
    public int getLayout() {
        return R.layout.home_fragment_new;
    }

    @Override
    public Dialog getLoadDialog() {
        // No loading dialog is supplied, and cancelLoadDialog below has nothing to close.
        return null;
    }

    @Override
    public void cancelLoadDialog() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mPresenter stays null until the base class has created it through createPresenter,
            // so earlier visibility changes are ignored.
            if (mPresenter == null)
                return;
            mPresenter.getBanner();
            mPresenter.shopInfo();
        }
    }

    /**
     * 刷新金额信息
     */
    private void refreshAmount(TradeQueryRes.PayloadBean payloadBean) {
        // Both values come from the trading summary and are shown as they are, through
        // String.valueOf, with no formatting.
        tv_transaction.setText(String.valueOf(payloadBean.getTradingQuerySummary().getTotal_trade_amount()));
        tv_transaction_num.setText(String.valueOf(payloadBean.getTradingQuerySummary().getTotal_trade_count()));
    }

    @Override
    public void tradeQuerySuccess(TradeQueryRes.PayloadBean payloadBean) {
        refreshAmount(payloadBean);
    }

    @Override
    public void tradeQueryFail(String errorReason) {
    }

    @Override
    public void shopInfoQuerySuccess(ShopInfoRes.PayloadBean payloadBean) {
        // A null reply is ignored: termIds, the cached info and the trade panels keep their
        // previous state.
        if (payloadBean == null) return;
        List<ShopInfoRes.PayloadBean.TermsBean> terms = payloadBean.getTerms();
        // The whole reply is cached as JSON under TERMINAL_INFO.
        SpUtils.SetConfigString("TERMINAL_INFO", JSON.toJSONString(payloadBean));
        my_terminal_num.setText(payloadBean.getTermcount() + "");
        // Replaced rather than appended to, so ids from an earlier reply never carry over.
        termIds = new StringBuilder();
        if (terms != null && !terms.isEmpty()) {
            for (int i = 0; i < payloadBean.getTerms().size(); i++) {
                String term = "" + payloadBean.getTerms().get(i).getTermid();
                // The first id goes in without a separator and each later one with a leading
                // comma, so there is no trailing comma.
                if (i == 0) {
                    termIds.append(term);
                } else {
                    termIds.append(",").append(term);
                }
            }
        }
        // Both queries run even when termIds is empty.
        tranQuery(termIds.toString());
        sameDay(termIds.toString());
    }

    @Override
    public void shopInfoQueryFail(String errorReason) {
    }

    @Override
    public void bannerSuccess(List<BannerRes.PayloadBean> banners) {
        // Sorts in ascending bannerOrder before caching and display, e.g. orders 3, 1, 2 become 1,
        // 2, 3.
        Collections.sort(banners, (bean1, bean2) -> bean1.getBannerOrder() - bean2.getBannerOrder());
        SpUtils.SetConfigString("BANNER_LIST", JSONObject.toJSONString(banners));
        banner.setAdapter(new ImageNetAdapter(banners));
        banner.setIndicator(new RectangleIndicator(getContext()));
        // The adapter, indicator, gallery effect and transformer are applied again on every
        // successful reply.
        banner.setBannerGalleryEffect(0, 15, 10);
        banner.addPageTransformer(new AlphaPageTransformer());
        banner.setOnBannerListener((data, position) -> {
            // A click opens the web view only when Util.extractUrls accepts the banner's skip
            // link; otherwise it does nothing.
            boolean isUrl = Util.extractUrls(banners.get(position).getBannerSkipLinks());
            Intent intent = new Intent(getContext(), WebviewActivity.class);
            if (isUrl) {
                intent.putExtra("CONTENT_TYPE", "URL");
                intent.putExtra("CONTENT_TITLE", banners.get(position).getBannerName());
                intent.putExtra("NOTICE_CONTENT", banners.get(position).getBannerSkipLinks());
                startActivity(intent);
            }
        });
    }

    @Override
    public void bannerFail(String erroeReason) {
    }

    @Override
    public void appConfigSuccess(AppConfigVoRes.PayloadBean payloadBean, String type) {
        if (payloadBean == null) return;
        // Scanning and the collection code open only when the REC_PAY_FUN config value is "开". Any
        // other type does nothing even when the function is on.
        if ("开".equals(payloadBean.getREC_PAY_FUN().getConfigItemValue())) {
            if ("scan".equals(type)) {
                Intent intent = new Intent(getContext(), ScanCashierActivity.class);
                // The scan screen gets the same terminal list as the account screen.
                intent.putExtra("AccountTermIds", termIds.toString());
                startActivity(intent);
            } else if ("code".equals(type)) {
                startActivity(new Intent(getContext(), SkCodeActivity.class));
            }
        } else {
            ToastUtils.showShort("该功能已关闭，请向老板申请");
        }
    }

    @Override
    public void appConfigFail(String erroeReason) {
        ToastUtils.showShort(erroeReason);
    }

    /**
     * 权限认证
     */
    private void showAuthDialog() {
        if (mMyDialogBuilder_exit == null) {
            mMyDialogBuilder_exit = new MyDialogBuilder(getContext());
        }
        mMyDialogBuilder_exit.setCancelable(true);
        mMyDialogBuilder_exit.withDividerLineShow(true);
        mMyDialogBuilder_exit.withTitle("温馨提示");
        mMyDialogBuilder_exit.withContent("您还未进行身份认证，无法体验更多功能，是否立即认证");
        mMyDialogBuilder_exit.showAtCenter(true);
        // "暂不认证" only closes the dialog, while "立即认证" opens the phone-binding screen and then
        // closes it.
        mMyDialogBuilder_exit.withOppotion("暂不认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialogBuilder_exit.dismiss();
            }
        });
        mMyDialogBuilder_exit.withNegativetion("立即认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BindPhoneActivity.class));
                mMyDialogBuilder_exit.dismiss();
            }
        });
        mMyDialogBuilder_exit.show();
    }

    /**
     * 交易查询
     */
    private void tranQuery(String termIds) {
        String shopId = SpUtils.GetConfigString("SHOP_ID");
        TradeQueryReq tradeQueryReq = new TradeQueryReq();
        //起始日期
        tradeQueryReq.setBeginDate(DateTimeHelper.getData());
        //起始时间
        tradeQueryReq.setBeginTime("000000");
        //结束日期
        tradeQueryReq.setEndDate(DateTimeHelper.getData());
        //结束时间
        tradeQueryReq.setEndTime("235959");
        //起始页（从1开始）
        tradeQueryReq.setPageNum(1);
        //门店号
        tradeQueryReq.setShopId(shopId);
        //终端号：如果 accountTermIds不为空，则 变成查询多终端的记录
        tradeQueryReq.setTermIds(termIds);
        tradeQueryReq.setBranchId("");
        tradeQueryReq.setDealed("");
        tradeQueryReq.setSearchType("");
        tradeQueryReq.setTradeType("");
        tradeQueryReq.setSearchValue("");
        // The reply comes back through tradeQuerySuccess, which updates the totals via
        // refreshAmount.
        mPresenter.tradeQuery(tradeQueryReq);
    }

    /**
     * 最新一单交易
     */
    private void sameDay(String termIds) {
        String shopId = SpUtils.GetConfigString("SHOP_ID");
        TradeQueryReq tradeQueryReq = new TradeQueryReq();
        //起始日期
        tradeQueryReq.setBeginDate(DateTimeHelper.getDate(DateTimeHelper.getFront7Date(), "yyyy-MM-dd"));
        //起始时间
        tradeQueryReq.setBeginTime("000000");
        //结束日期
        tradeQueryReq.setEndDate(DateTimeHelper.getData());
        //结束时间
        tradeQueryReq.setEndTime("235959");
        //起始页（从1开始）
        tradeQueryReq.setPageNum(null);
        //门店号
        tradeQueryReq.setShopId(shopId);
        //终端号：如果 accountTermIds不为空，则 变成查询多终端的记录
        tradeQueryReq.setTermIds(termIds);
        tradeQueryReq.setBranchId("");
        tradeQueryReq.setDealed("");
        tradeQueryReq.setSearchType("");
        tradeQueryReq.setTradeType("");
        tradeQueryReq.setSearchValue("");
        // This request bypasses the presenter and handles the reply inline, writing straight into
        // the latest-trade views and the list.
        RetrofitFactory.getInstance().getTradeQueryList(tradeQueryReq, new BaseObserver<TradeQueryRes.PayloadBean>() {
            @Override
            protected void onSuccess(TradeQueryRes.PayloadBean payloadBean) throws Exception {
                // Stored even when the list is empty, so the more-trades link still receives the
                // reply.
                tradeBeanList = payloadBean;
                // The adapter is built from a copy, so later changes to the reply's list do not
                // change the adapter's data.
                List<TradeQueryRes.PayloadBean.ListBean> list = payloadBean.getList() != null
                        ? new ArrayList<>(payloadBean.getList()) : new ArrayList<>();
                if (payloadBean.getList() != null && payloadBean.getList().size() > 0) {
                    ll_sk_zsd.setVisibility(View.VISIBLE);
                    tv_sk_no_data.setVisibility(View.GONE);
                    // The first list entry fills the latest-trade panel.
                    tv_sk_type.setText(payloadBean.getList().get(0).getTradeclass());
                    tv_sk_yuan.setText(payloadBean.getList().get(0).getTradeamt());
                    tv_yuan_tip.setText("元");
                    // Drops the first five characters of the timestamp, which assumes it has at
                    // least five; a shorter value throws.
                    tv_sk_time.setText(payloadBean.getList().get(0).getPepdatetime().substring(5));

                    if (homeAccountAdapter == null) {
                        home_recycle_jy.setLayoutManager(new LinearLayoutManager(getContext())); //设置布局管理器
                        homeAccountAdapter = new HomeAccountAdapter(R.layout.item_home_account_list, list);
                        homeAccountAdapter.setHasStableIds(true);
                        homeAccountAdapter.isFirstOnly(false);//每次都显示入场动画
                        home_recycle_jy.setAdapter(homeAccountAdapter); // 关联适配器
                    } else {
                        // Later replies go through refresh with the whole reply instead of the
                        // copied list.
                        homeAccountAdapter.refresh(payloadBean);
                    }
                    // Set again on every reply; the position indexes this reply's list, which is
                    // assumed to match the adapter's rows.
                    homeAccountAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Intent intent = new Intent(getContext(), ADetailActivity.class);
                        intent.putExtra("tradeListBean", JSON.toJSONString(payloadBean.getList().get(position)));
                        startActivity(intent);
                    });
                } else {
                    ll_sk_zsd.setVisibility(View.GONE);
                    tv_sk_no_data.setVisibility(View.VISIBLE);
                    tv_sk_no_data.setText("最近无支付记录");
                }

            }

            @Override
            protected void onFailure(String errorReason, boolean isNetWorkError) throws Exception {
                // A failure hides the panel and shows the same no-data text as an empty reply,
                // plus a toast with the error.
                ll_sk_zsd.setVisibility(View.GONE);
                tv_sk_no_data.setVisibility(View.VISIBLE);
                tv_sk_no_data.setText("最近无支付记录");
                ToastUtils.showShort(errorReason);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        // Only the "refreshAmount" message is handled; it reruns the totals query with the current
        // termIds, and the recent-trades list is left unchanged.
        if ("refreshAmount".equals(event.getMessage())) {
            tranQuery(termIds.toString());
        }
    }
}
