/*
 * Shows staff records requested with user status 4 in a paged list. fb_invite opens
 * EditStaffActivity with no extras, a row tap opens it with that row, and the title bar action
 * opens StaffDeletedActivity. StaffManagePresenter fetches pages and calls back getDataSuccess or
 * getDataFail with the type string it was given, which decides whether a response replaces
 * staffList or is appended to it. initView must run before initData, because handleLoadData uses
 * srf_refresh. Every onResume requests page one and calls handleLoadData again, so the listeners
 * are re-registered around a new request object each time.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.mine.StaffReqData;
import com.soltabex.bean.mine.StaffRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.StaffManagePresenter;
import com.soltabex.mvp.view.IStaffManageView;
import com.soltabex.ui.adapter.StaffManageAdapter;
import com.soltabex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class StaffManageActivity extends BaseMvpActivity<IStaffManageView, StaffManagePresenter> implements IStaffManageView {
    private TextView fb_invite;
    private TitleBar titleBar;
    private RecyclerView rc_staff;
    private StaffManageAdapter staffManageAdapter;
    /**
     * Payload of the latest replace-type response; here it is only read to refill staffList.
     */
    StaffRes.PayloadBean staffpay;
    List<StaffRes.PayloadBean.ListBean> staffList = new ArrayList<>();
    /**
     * Buffer reused for each appended page; it is cleared before every copy.
     */
    List<StaffRes.PayloadBean.ListBean> loadList = new ArrayList<>();
    private SmartRefreshLayout srf_refresh;
    /**
     * Page last reported by the server, set only from response pagination; the load-more listener
     * compares it with mPageCount.
     */
    private int currPage = 1;
    /**
     * Page total from the last response. It is 0 before any response, so an early load-more ends
     * with no more data.
     */
    private int mPageCount = 0;
    @Override
    public int getLayout() {
        return R.layout.activity_staffmanager;
    }

    @Override
    protected StaffManagePresenter createPresenter() {
        return new StaffManagePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens EditStaffActivity with no extras, unlike a row tap, which passes the row as
            // JSON under "list".
            case R.id.fb_invite:
                Intent intent = new Intent(StaffManageActivity.this, EditStaffActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        fb_invite = findViewById(R.id.fb_invite);
        srf_refresh = findViewById(R.id.srf_refresh);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(StaffManageActivity.this.getResources().getColor(R.color.transparent));
        titleBar.setTitle("\u5458\u5de5\u7ba1\u7406");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
        titleBar.setActionTextColor(Color.parseColor("#222222"));
        titleBar.addAction(new TitleBar.TextAction("\u5df2\u5220\u9664",15) {

            @Override
            public void performAction(View view) {
                // Open the list of deleted staff
                Intent intent = new Intent(StaffManageActivity.this, StaffDeletedActivity.class);
                startActivity(intent);
            }
        });
        rc_staff = findViewById(R.id.rc_staff);
        // Logs whatever string SpUtils holds under USER_INFO.
        Log.d("TAG", SpUtils.GetConfigString("USER_INFO"));

        fb_invite.setOnClickListener(this);
    }

    private void handleLoadData() {
        // The dialog is shown here, and in this class only cancelLoadDialog closes it; neither
        // getDataSuccess nor getDataFail calls that.
        dialog.show();
        // This request object is captured by both listeners, and each pull overwrites its
        // currentPage before resending it.
        StaffReqData staffReqData = new StaffReqData();
        staffReqData.setCurrentPage(currPage);
        staffReqData.setPageSize(10);
        staffReqData.setSorter("id_descend");
        staffReqData.setUserStatus(4);
        Log.d("TAG", JSONObject.toJSONString(staffReqData));
        srf_refresh.setEnableLoadMore(true);
        // Pull down: reload from the first page
        srf_refresh.setOnRefreshListener(refreshLayout -> {
            currPage = 1;
            staffReqData.setCurrentPage(1);
            mPresenter.getStaffInfoList(staffReqData, "\u9996\u6b21\u52a0\u8f7d");
        });
        // Pull up: request the next page until the last one is reached
        srf_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with currPage 1 and mPageCount 2, page 2 is requested. When that
                // response sets currPage to 2, the next pull ends with no more data.
                if (currPage >= mPageCount) {
                    srf_refresh.finishLoadMoreWithNoMoreData();
                } else {
                    staffReqData.setCurrentPage(currPage + 1);
                    mPresenter.getStaffInfoList(staffReqData, "\u4e0a\u62c9\u52a0\u8f7d");
                }
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Sends no request itself; pages come from onResume or from user pulls.
        handleLoadData();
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
        // Each resume, including returns from EditStaffActivity or StaffDeletedActivity, requests
        // page one with the replace-type string, so the list is reloaded from its start.
        StaffReqData staffReqData = new StaffReqData();
        staffReqData.setCurrentPage(1);
        staffReqData.setPageSize(10);
        staffReqData.setSorter("id_descend");
        staffReqData.setUserStatus(4);
        Log.d("TAG", JSONObject.toJSONString(staffReqData));
        mPresenter.getStaffInfoList(staffReqData, "\u9996\u6b21\u52a0\u8f7d");
        // Shows the dialog again and replaces both listeners with ones bound to a newly built
        // request object.
        handleLoadData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the respond extra is read, and only when resultCode is RESULT_OK.
        if (resultCode == RESULT_OK) {
            Log.d("TAG", data.getStringExtra("respond"));

        }
    }

    @Override
    public Dialog getLoadDialog() {
        // Showing the dialog is a side effect of asking for it.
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
    public void getDataSuccess(StaffRes.PayloadBean payload, String type) {
        // Paging state is taken from the response before branching, so both load types update
        // currPage and mPageCount.
        currPage = payload.getPagination().getCurrent();
        mPageCount = payload.getPagination().getPageTotal();
        Log.d("\u6210\u529f", JSON.toJSONString(payload));
        Log.d("list size", payload.getList().size() + "");
        // The first branch matches the string sent from onResume and the refresh listener, plus
        // one other string not passed from this class. Load-more responses take the else-if.
        if (type.equals("\u4e0b\u62c9\u5237\u65b0") || type.equals("\u9996\u6b21\u52a0\u8f7d")) {
            this.staffpay = payload;
            staffList.clear();
            // staffList is cleared and refilled in place rather than reassigned, because the
            // adapter keeps a reference to this same list.
            staffList.addAll(staffpay.getList());
            // Create the adapter on the first load, otherwise refresh its data
            if (staffManageAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                rc_staff.setLayoutManager(layoutManager);
                staffManageAdapter = new StaffManageAdapter(staffList);
                staffManageAdapter.setEmptyView(R.layout.item_data_empty, rc_staff);
                rc_staff.setAdapter(staffManageAdapter);
            } else {
                // The adapter gets the full payload; staffList has already been refilled above.
                staffManageAdapter.refresh(payload);
            }
            srf_refresh.finishRefresh();

        } else if (type.equals("\u4e0a\u62c9\u52a0\u8f7d")) {
            // If a load-more response comes back before any adapter exists, paging ends with no
            // more data and the item listener below is not set.
            if (staffManageAdapter == null) {
                srf_refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            loadList.clear();
            loadList.addAll(payload.getList());
            // Appending to staffList updates the adapter's list directly, so notifyDataSetChanged
            // is enough for the new page to appear.
            staffList.addAll(loadList);
            staffManageAdapter.notifyDataSetChanged();
        }

        // Both branches reach this point, so a replace-type response also stops any load-more in
        // progress.
        srf_refresh.finishLoadMore();
        // Re-registered on each successful response; position indexes staffList, which mirrors the
        // adapter's rows.
        staffManageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("TAG", "ItemChildClick");
                Intent intent = new Intent(StaffManageActivity.this, EditStaffActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row is serialized with fastjson and passed under the "list" key; the
                // empty Bundle adds no extras.
                String staffJson = JSONObject.toJSONString(staffList.get(position));
                intent.putExtra("list", staffJson);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getDataFail(String msg) {
        // A failure only stops the refresh and load-more animations; paging state and the list
        // stay as they were, and the dialog is left to cancelLoadDialog.
        Log.d("TAG", msg);
        srf_refresh.finishRefresh();
        srf_refresh.finishLoadMore();
    }
}
