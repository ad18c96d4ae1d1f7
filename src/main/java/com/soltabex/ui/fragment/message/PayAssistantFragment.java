/*
 * Lists bill records read from a local database through BillDao, not through the presenter.
 * setData queries by the date string from DateTimeHelper and the stored "userId", then calls
 * BillDao.deleteForTime and fills or refreshes the adapter. It runs from initData, on
 * pull-to-refresh and on a "payAssistant" EventBus message. Tapping an item's detail view sends
 * that bill as JSON to ADetailActivity.
 */
package com.soltabex.ui.fragment.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.R;
import com.soltabex.base.BaseMvpFragment;
import com.soltabex.eventbus.AnyEventType;
import com.soltabex.greendao.dao.BillDao;
import com.soltabex.greendao.entity.BillEntity;
import com.soltabex.mvp.presenter.PayAssistantPresenter;
import com.soltabex.mvp.view.IPayAssistantView;
import com.soltabex.ui.activity.home.ADetailActivity;
import com.soltabex.ui.adapter.PayAssistantAdapter;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayAssistantFragment extends BaseMvpFragment<IPayAssistantView, PayAssistantPresenter> {


    private SmartRefreshLayout srf_payAssistant_refresh;
    private RecyclerView rv_payAssistant;
    /**
     * Holds the list last returned by queryForTime; the tap handler indexes into it by position,
     * so it must stay the same list the adapter shows.
     */
    private List<BillEntity> billEntities = new ArrayList<>();
    private PayAssistantAdapter payAssistantAdapter;

    @Override
    protected PayAssistantPresenter createPresenter() {
        return new PayAssistantPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pay_assistant;
    }

    @Override
    public void cancelLoadDialog() {


    }

    @Override
    public Dialog getLoadDialog() {
        // No loading dialog is used, so cancelLoadDialog has nothing to dismiss.
        return null;
    }

    @Override
    public void initView() {

        EventBus.getDefault().register(this);
        srf_payAssistant_refresh = rootView.findViewById(R.id.srf_payAssistant_refresh);
        rv_payAssistant = rootView.findViewById(R.id.rv_payAssistant);

        srf_payAssistant_refresh.setEnableLoadMore(false);
        srf_payAssistant_refresh.setOnRefreshListener(refreshLayout -> {
            setData();
            // setData runs synchronously, so the indicator closes after the list is reloaded.
            srf_payAssistant_refresh.finishRefresh();

        });
    }

    @Override
    public void initData(Bundle bundle) {
        setData();
    }

    @Override
    public void onClick(View v) {

    }

    private void setData() {

        //查询当天 数据库内数据
        String data = DateTimeHelper.getData();
        String userId = SpUtils.getUserInfo("userId");
        // The query runs before deleteForTime, so it reads the rows as they were before deletion.
        billEntities = BillDao.queryForTime(getContext(), data ,userId );
        BillDao.deleteForTime(getContext());

        if (payAssistantAdapter == null) {
            rv_payAssistant.setLayoutManager(new LinearLayoutManager(getContext()));
            payAssistantAdapter = new PayAssistantAdapter(R.layout.item_payassistant_list, billEntities);
            payAssistantAdapter.setEmptyView(R.layout.item_payassistant_empty, srf_payAssistant_refresh);
            // RecyclerView refuses to change stable-id mode once the adapter has observers, so
            // this must come before setAdapter.
            payAssistantAdapter.setHasStableIds(true);
            // With false, the item animation plays each time an item appears, not only the first
            // time.
            payAssistantAdapter.isFirstOnly(false);
            rv_payAssistant.setAdapter(payAssistantAdapter);

        } else {
            payAssistantAdapter.refresh(billEntities);
        }
        // Reinstalled on every setData call; only taps on the pay_assistant_detail child view open
        // the detail screen.
        payAssistantAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.pay_assistant_detail) {
                Intent intent = new Intent(getContext(), ADetailActivity.class);
                intent.putExtra("billData", JSON.toJSONString(billEntities.get(position)));
                startActivity(intent);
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

        // Any other message is ignored; this lets other code ask for a reload from the database.
        if ("payAssistant".equals(event.getMessage())) {
            setData();
        }

    }
}
