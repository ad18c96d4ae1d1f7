/*
 * Lists staff records requested with user status 3, ten per page sorted by id_descend, in a
 * RecyclerView inside a SmartRefreshLayout. onCreate shows a loading dialog and requests the first
 * page. handleLoadData then wires pull-to-refresh and load-more, and both call getDeleteStaff.
 * getDeleteStaff sends the request through RetrofitFactory and copies the response's pagination
 * into currPage and mPageCount, which the load-more listener compares to decide whether another
 * page exists. The type string each caller passes decides whether a response replaces the list or
 * is appended to the adapter.
 */
package com.soltabex.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.R;
import com.soltabex.bean.mine.StaffDelReqData;
import com.soltabex.bean.mine.StaffDelRes;
import com.soltabex.common.TitleBar;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.ui.adapter.StaffDelAdapter;
import com.soltabex.widget.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class StaffDeletedActivity extends AppCompatActivity {

    /**
     * Loading dialog created in onCreate and shown before the first request; cancelLoadDialog
     * closes it after a non-null or failed response.
     */
    protected Dialog dialog;
    private StaffDelAdapter staffDelAdapter;
    private RecyclerView rc_delStaff;
    private TitleBar titleBar;
    List<StaffDelRes.PayloadBean.ListBean> staffList = new ArrayList<>();
    List<StaffDelRes.PayloadBean.ListBean> loadList = new ArrayList<>();
    private SmartRefreshLayout srf_refresh;
    /**
     * Page last reported by the server. It is set from the response's pagination and never
     * incremented locally, so a failed load-more leaves it unchanged.
     */
    private int currPage = 1;
    /**
     * Page total from the last response. It is 0 until one arrives, so a load-more before then
     * ends with no more data because currPage 1 is already >= 0.
     */
    private int mPageCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Tells MarsServiceProxy.inst the screen is in the background; onResume sets it back to
        // true.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    private void handleLoadData() {
        // This request object is captured by both listeners and reused, so each pull overwrites
        // its currentPage before sending it again.
        StaffDelReqData staffDelReqData = new StaffDelReqData();
        staffDelReqData.setCurrentPage(currPage);
        staffDelReqData.setPageSize(10);
        staffDelReqData.setSorter("id_descend");
        staffDelReqData.setUserStatus(3);
        Log.d("TAG", JSONObject.toJSONString(staffDelReqData));
        srf_refresh.setEnableLoadMore(true);
        // Pull down: reload from the first page
        srf_refresh.setOnRefreshListener(refreshLayout -> {
            currPage = 1;
            staffDelReqData.setCurrentPage(1);
            getDeleteStaff(staffDelReqData, "\u9996\u6b21\u52a0\u8f7d");
        });
        // Pull up: request the next page until the last one is reached
        srf_refresh.setOnLoadMoreListener(refreshLayout -> {
            // Example: after page 2 of 3 has loaded, currPage is 2 and mPageCount is 3, so page 3
            // is requested. Once that response sets currPage to 3, the next pull ends with no more
            // data.
            if (currPage >= mPageCount) {
                srf_refresh.finishLoadMoreWithNoMoreData();
            } else {
                // Only the request's page is advanced here; currPage itself changes when the
                // response arrives.
                staffDelReqData.setCurrentPage(currPage + 1);
                getDeleteStaff(staffDelReqData, "\u4e0a\u62c9\u52a0\u8f7d");
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deletedstaff);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.gray).statusBarDarkFont(false).init();
        titleBar = findViewById(R.id.title_bar);
        rc_delStaff = findViewById(R.id.rc_deletedStaff);
        srf_refresh = findViewById(R.id.srf_delete_refresh);
        dialog = DialogUtils.createLoadingDialog(this, "\u8bf7\u7a0d\u540e...");
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(StaffDeletedActivity.this.getResources().getColor(R.color.transparent));
        titleBar.setTitle("\u5df2\u5220\u9664\u5458\u5de5");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
        StaffDelReqData staffDelReqData = new StaffDelReqData();
        staffDelReqData.setCurrentPage(currPage);
        staffDelReqData.setPageSize(10);
        staffDelReqData.setSorter("id_descend");
        staffDelReqData.setUserStatus(3);
        dialog.show();
        // Sent with the same type string the refresh listener uses, so this response takes the
        // replace branch and creates the adapter.
        getDeleteStaff(staffDelReqData, "\u9996\u6b21\u52a0\u8f7d");
        // Builds a second request with the same parameters and only registers listeners; nothing
        // more is sent until the user pulls.
        handleLoadData();
    }

    public void cancelLoadDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void getDeleteStaff(StaffDelReqData staffDelReqData, String type) {
        RetrofitFactory.getInstance()
                .getStaffDelInfoList(staffDelReqData, new BaseObserver<StaffDelRes.PayloadBean>() {
                    @Override
                    protected void onSuccess(StaffDelRes.PayloadBean staffDelRes) throws Exception {
                        Log.d("TAG", JSONObject.toJSONString(staffDelRes));
                        // A null payload skips every step below, leaving refresh, load-more and
                        // the dialog as they were.
                        if (staffDelRes != null) {
                            // The server's current page overwrites currPage and its page total
                            // sets mPageCount; load-more decisions use only these two values.
                            currPage = staffDelRes.getPagination().getCurrent();
                            mPageCount = staffDelRes.getPagination().getPageTotal();
                            // The first branch matches the string passed by onCreate and the
                            // refresh listener, plus one other string that is not passed from this
                            // class. The else-if matches the load-more listener's string.
                            if (type.equals("\u4e0b\u62c9\u5237\u65b0") || type.equals("\u9996\u6b21\u52a0\u8f7d")) {
                                staffList.clear();
                                staffList = staffDelRes.getList();
                                // Create the adapter on the first load, otherwise refresh its data
                                if (staffDelAdapter == null) {
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(StaffDeletedActivity.this);
                                    rc_delStaff.setLayoutManager(layoutManager);
                                    // The adapter is built over the list from this first response;
                                    // later refreshes pass the whole payload to adapter.refresh
                                    // instead.
                                    staffDelAdapter = new StaffDelAdapter(staffList);
                                    // The item_data_empty layout is what the list shows when the
                                    // response has no rows.
                                    staffDelAdapter.setEmptyView(R.layout.item_data_empty, rc_delStaff);
                                    rc_delStaff.setAdapter(staffDelAdapter);
                                } else {
                                    staffDelAdapter.refresh(staffDelRes);
                                    staffDelAdapter.notifyDataSetChanged();

                                }
                                cancelLoadDialog();
                                srf_refresh.finishRefresh();
                            } else if (type.equals("\u4e0a\u62c9\u52a0\u8f7d")) {
                                // A load-more that arrives with no adapter yet ends paging with no
                                // more data and returns before the shared finish calls below.
                                if (staffDelAdapter == null) {
                                    srf_refresh.finishLoadMoreWithNoMoreData();
                                    return;
                                }
                                List<StaffDelRes.PayloadBean.ListBean> loadList = new ArrayList<>();
                                loadList.clear();
                                loadList.addAll(staffDelRes.getList());
                                // New rows are copied into a fresh local list and appended through
                                // the adapter's load method.
                                staffDelAdapter.load(loadList);
                            }
                            // Both branches reach this point, so a refresh also calls
                            // finishLoadMore, and the second cancelLoadDialog does nothing because
                            // it checks isShowing first.
                            cancelLoadDialog();
                            srf_refresh.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                        // On failure both refresh and load-more are stopped and the dialog is
                        // closed, leaving currPage, mPageCount and the list unchanged.
                        Log.d("TAG", errorMsg);
                        srf_refresh.finishRefresh();
                        srf_refresh.finishLoadMore();
                        cancelLoadDialog();
                    }
                });
    }
}
