/*
 * Lets the user pick a begin date, an end date and a subset of the shop's terminals, then runs a
 * settlement query through the presenter and hands the result to LiquidActivity. initView builds
 * terminal labels from the cached TERMINAL_INFO JSON, and initData restores the last dates and
 * selected indexes from SpUtils. The confirm click turns them into a LiquidationReq with a
 * comma-joined terminal id string, and screenQsSuccess opens the result screen and finishes.
 * choseIndex is shared by the popup, the request builder and finish, which saves it with both date
 * texts for the next visit.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.home.req.LiquidationReq;
import com.soltabex.bean.home.res.LiquidationRes;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.ScreenQsPresenter;
import com.soltabex.mvp.view.IScreenQsView;
import com.soltabex.ui.adapter.TerminalAdapter;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;
import com.soltabex.utils.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 清算查询筛选界面
 * Filter screen for settlement queries; its chosen dates and terminal indexes are saved on
 * finish and restored on the next open.
 */
public class ScreenQsActivity extends BaseMvpActivity<IScreenQsView, ScreenQsPresenter> implements IScreenQsView {
    /**
     * Dates converted by DateTimeHelper.getDate at confirm time; screenQsSuccess reuses them for
     * the query-time label, so they are set before the presenter call that can lead to success.
     */
    private String setBeginDate;
    private String setEndDate;
    private TextView screen_begin_time;
    private TextView screen_end_time;
    private TextView screen_add_terminal;
    /**
     * Display labels parallel to termsList by position, so index i in the adapter, in list and in
     * choseIndex all refer to termsList.get(i).
     */
    private List<String> list;
    private PopupWindow mPopupWindow;
    /**
     * Positions into termsList and list, not terminal ids; an empty list means every terminal is
     * queried.
     */
    private List<Integer> choseIndex = new ArrayList<>();
    /**
     * Never null once initView has run, because a missing terms list is replaced by an empty one.
     */
    private List<ShopInfoRes.PayloadBean.TermsBean> termsList;
    /**
     * Last state reported by the adapter through onSelectAll (0, 1 or 2); the select-all checkbox
     * listener reads it to decide what an uncheck does.
     */
    private int isSelectAll;
    private View mView;
    private boolean isAccountLogin;

    @Override
    protected ScreenQsPresenter createPresenter() {
        return new ScreenQsPresenter();
    }

    /**
     * Tells MarsServiceProxy.inst this screen left the foreground; onResume sets it back to true.
     */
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
    public int getLayout() {
        return R.layout.activity_screen_qs;
    }

    @Override
    public void initView() {
        // With no cached terminal info the screen is set up as for a shop without terminals.
        String terminalInfo = SpUtils.GetConfigString("TERMINAL_INFO");
        ShopInfoRes.PayloadBean payloadBean = JSON.parseObject(StringUtils.isEmpty(terminalInfo) ? "{}" : terminalInfo, ShopInfoRes.PayloadBean.class);
        list = new ArrayList<>();
        termsList = payloadBean.getTerms();
        // An empty or missing terms list leaves list empty, and a missing one counts as empty.
        if (termsList == null || termsList.isEmpty()) {
            termsList = new ArrayList<>();
        } else {
            for (int i = 0; i < termsList.size(); i++) {
                String termcde = termsList.get(i).getTermcde();
                String termnick = termsList.get(i).getTermnick();
                // Each label is the terminal code and nickname joined by one space, e.g. code T01
                // and nickname Front give "T01 Front".
                list.add(termcde + " " + termnick);
            }
        }
        screen_begin_time = findViewById(R.id.screen_begin_time);
        screen_end_time = findViewById(R.id.screen_end_time);
        screen_add_terminal = findViewById(R.id.screen_add_terminal);
        LinearLayout ll_screen_begin = findViewById(R.id.ll_screen_begin);
        LinearLayout ll_screen_end = findViewById(R.id.ll_screen_end);
        LinearLayout ll_screen_terminal = findViewById(R.id.ll_screen_terminal);
        Button screen_confirm = findViewById(R.id.screen_confirm);


        ll_screen_begin.setOnClickListener(this);
        ll_screen_end.setOnClickListener(this);
        ll_screen_terminal.setOnClickListener(this);
        screen_confirm.setOnClickListener(this);
        // Starts with the full terminal count, matching the empty choseIndex that means all
        // terminals; initData replaces it with the restored selection size when there is one.
        screen_add_terminal.setText(termsList.size() + " 个终端");

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("筛选");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Date texts come back exactly as finish last saved them; a missing value falls back to
        // yesterday, which is also the picker's default and latest allowed day.
        String beginTime = SpUtils.GetConfigString("screenQsBeginTime");
        String endTime = SpUtils.GetConfigString("screenQsEndTime");
        String chosePopString = SpUtils.GetConfigString("chosePopQs");
        // Indexes saved by finish; those past the end of the current terminal list (saved for a
        // longer one) are dropped.
        List<Integer> chosePopList = JSON.parseArray(chosePopString, int.class);
        if (chosePopList != null) {
            for (int i = chosePopList.size() - 1; i >= 0; i--) {
                if (chosePopList.get(i) >= termsList.size()) {
                    // Walking from the end lets remove(i) drop an entry without shifting indexes
                    // still to be checked; e.g. saved [0, 2, 4] with 3 terminals becomes [0, 2].
                    // The int argument picks the remove-by-position overload.
                    chosePopList.remove(i);
                }
            }
        }
        // A null parse result or a list emptied by the trimming leaves choseIndex empty, which the
        // confirm click treats as every terminal.
        if (chosePopList!=null && chosePopList.size()>0){
            choseIndex = chosePopList;
            screen_add_terminal.setText(choseIndex.size() + " 个终端");
        }

        if (StringUtils.isEmpty(beginTime)) {
            screen_begin_time.setText(DateTimeHelper.getFormatYesterday());
        } else {
            screen_begin_time.setText(beginTime);
        }
        if (StringUtils.isEmpty(endTime)) {
            screen_end_time.setText(DateTimeHelper.getFormatYesterday());
        } else {
            screen_end_time.setText(endTime);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_screen_begin:
                initStartTimePicker(true);
                break;
            case R.id.ll_screen_end:
                initStartTimePicker(false);
                break;
            case R.id.ll_screen_terminal:
                initPopWindow();
                break;
            case R.id.screen_confirm:
                // Compares the two yyyy-MM-dd texts as timestamps; equal dates pass, so a
                // single-day query is allowed.
                if (DateTimeHelper.date2TimeStamp(screen_begin_time.getText().toString(), "yyyy-MM-dd")
                        > DateTimeHelper.date2TimeStamp(screen_end_time.getText().toString(), "yyyy-MM-dd")) {
                    ToastUtils.showShort("开始时间不能大于结束时间");
                    return;
                }
                setBeginDate = DateTimeHelper.getDate(screen_begin_time.getText().toString(), "yyyy-MM-dd");
                setEndDate = DateTimeHelper.getDate(screen_end_time.getText().toString(), "yyyy-MM-dd");
                LiquidationReq liquidationReq = new LiquidationReq();
                liquidationReq.setBeginDate(setBeginDate);
                liquidationReq.setEndDate(setEndDate);
                liquidationReq.setShopId(SpUtils.GetConfigString("SHOP_ID"));
                liquidationReq.setBranchId("");
                liquidationReq.setPageNum("");
                liquidationReq.setSearchType("");
                liquidationReq.setSearchValue("");

                // Without cached terminal info the click ends here, before the query is sent or
                // the dialog shown; the request built above is discarded.
                String terminalInfo = SpUtils.GetConfigString("TERMINAL_INFO");
                if (StringUtils.isEmpty(terminalInfo)) {
                    return;
                }
                ShopInfoRes.PayloadBean payloadBean = JSON.parseObject(terminalInfo, ShopInfoRes.PayloadBean.class);
                StringBuilder builder = new StringBuilder();
                // Joins ids with commas and no leading one, e.g. choseIndex [0, 2] over term ids
                // 11, 12, 13 gives "11,13", and an empty choseIndex gives "11,12,13".
                if (choseIndex.size() > 0) {
                    for (int i = 0; i < choseIndex.size(); i++) {
                        String termid = termsList.get(choseIndex.get(i)).getTermid() + "";
                        if (i == 0) {
                            builder.append(termid);
                        } else {
                            builder.append(",").append(termid);
                        }
                    }
                } else {
                    for (int i = 0; i < termsList.size(); i++) {
                        // This branch reads ids from the payload just parsed, bounded by the size
                        // of termsList, which initView parsed from the same cache key.
                        String termid = payloadBean.getTerms().get(i).getTermid() + "";
                        if (i == 0) {
                            builder.append(termid);
                        } else {
                            builder.append(",").append(termid);
                        }
                    }
                }
                liquidationReq.setTermIds(builder.toString());
                mPresenter.screenQsQuery(liquidationReq);
                // The inherited dialog is shown after the call; cancelLoadDialog is the path that
                // dismisses it.
                dialog.show();
                break;
        }
    }

    @Override
    public void screenQsSuccess(LiquidationRes.PayloadBean payloadBean) {
        Intent intent = new Intent(this, LiquidActivity.class);
        // Passes the result payload on as an extra; finish then also saves the current filters.
        intent.putExtra("qsBean", payloadBean);
        // The label shows both stored dates reformatted by getFormatterDate and joined with " 到 ".
        intent.putExtra("qsQueryTime", DateTimeHelper.getFormatterDate(setBeginDate) + " 到 " + DateTimeHelper.getFormatterDate(setEndDate));
        startActivity(intent);
        finish();
    }

    @Override
    public void screenQsFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Checks null and visibility so dismiss is called only on a dialog that is actually
        // showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 初始化选择时间的控件
     */
    private void initStartTimePicker(boolean isBegin) {
        // The picker opens on yesterday and is limited to the range from getFront90Date to
        // yesterday; if parsing that start date fails, the exception is only printed and startDate
        // keeps the current time.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.add(Calendar.DATE, -1);
        Calendar startDate = Calendar.getInstance();
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate(DateTimeHelper.getFront90Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, -1);
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // isBegin true writes the begin field, false the end field; the same builder
                // serves both.
                if (isBegin) {
                    screen_begin_time.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                } else {
                    screen_end_time.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                }
            }
        });
        // Hosts the picker inside the activity's root view with id activity_rootview_qs.
        pvTime.setDecorView(findViewById(R.id.activity_rootview_qs));
        //年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("-", "-", "", ":", "", "")
                //设置是否只显示中间选中项的 label 文字，false则每项item全部都带有label。
                .isCenterLabel(true)
                //设置  dialog 的标题
                .setTitleText(isBegin ? "开始时间" : "结束时间")
                //设置 titleBar 标题文字的大小
                .setTitleSize(25)
                //设置 titleBar 标题文字的颜色
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                //设置 titleBar 左边取消按钮的文字
                .setCancelText("取消")
                //设置 titleBar 按钮的文字大小
                .setSubCalSize(25)
                //设置 titleBar 左边取消按钮的文字颜色
                .setCancelColor(getResources().getColor(R.color.pickerview_cancel_text_color))
                //设置 titleBar 右边提交按钮的文字
                .setSubmitText("确定")
                //设置 titleBar 右边提交按钮的文字颜色
                .setSubmitColor(getResources().getColor(R.color.pickerview_submit_text_color))
                //设置滚轮文字大小
                .setContentTextSize(19)
                //设置滚轮文字的颜色
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                //设置选中选项的行间距倍数
                .setLineSpacingMultiplier(2.0f)
                //设置分隔线的颜色
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                //时间的起止范围
                .setRangDate(startDate, endDate)
                //设置默认选中的时间
                .setDate(selectedDate)
                //控制时间显示内容的每项的偏移量
                .setTextXOffset(20, 20, 20, 20, 20, 20)
                //点击外部是否允许取消
                .setOutSideCancelable(false)
                .build().show();
    }

    /**
     * Builds a fresh popup and adapter on every open. It marks rows from choseIndex, or from all
     * terminal codes when nothing is chosen, and on confirm rewrites choseIndex from the adapter's
     * map. Cancel leaves choseIndex as it was.
     */
    public void initPopWindow() {
        mView = LinearLayout.inflate(this, R.layout.widget_popwindow, null);
        mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.setOutsideTouchable(false);  //点击外部不可以关闭
        mPopupWindow.setFocusable(false);
        // Dims the activity while the popup is open; the dismiss listener restores full alpha
        // however the popup closes.
        Util.setBackgroundAlpha(this, 0.5f);//设置背景半透明
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setBackgroundAlpha(ScreenQsActivity.this, 1f);
            }
        });
        RecyclerView mRecyclerView = mView.findViewById(R.id.rc_terminal);

        TerminalAdapter adapter = new TerminalAdapter(list, this);
        if (choseIndex.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // Passes each saved index to findInt exactly once; e.g. choseIndex [0, 2] with 3
                // labels calls findInt(0) at i = 0, findInt(2) at i = 1, and skips i = 2.
                if (choseIndex.size()>=i+1){
                    adapter.findInt(choseIndex.get(i));
                }
            }
        }else {
            if (termsList == null || termsList.isEmpty()) {

            } else {
                // With no saved selection, every terminal code is passed to findStr.
                for (int i = 0; i < termsList.size(); i++) {
                    adapter.findStr(termsList.get(i).getTermcde());
                }
            }
        }
        //全选 listener
        CheckBox cb_select = mView.findViewById(R.id.cb_select);
        cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Calling notifyDataSetChanged while RecyclerView is computing a layout throws
            // IllegalStateException, so in that case the same work is posted to run afterwards.
            if (mRecyclerView.isComputingLayout()) {
                mRecyclerView.post(() -> {
                    if (isChecked) {
                        Map<Integer, Boolean> map = adapter.getMap();
                        // Sets keys 0 through size minus one, so it relies on the adapter's map
                        // being keyed by row position.
                        for (int i = 0; i < map.size(); i++) {
                            map.put(i, true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (isSelectAll == 1) {
                            Map<Integer, Boolean> map = adapter.getMap();
                            for (int i = 0; i < map.size(); i++) {
                                map.put(i, false);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (isSelectAll == 2) {
                            cb_select.setChecked(false);
                        }
                    }
                });
            } else {
                if (isChecked) {
                    Map<Integer, Boolean> map = adapter.getMap();
                    for (int i = 0; i < map.size(); i++) {
                        map.put(i, true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On uncheck, states 1 and 0 clear every row mark. State 2 only sets the box
                    // unchecked again, so an uncheck caused by the adapter reporting type 2 leaves
                    // the row marks as they are.
                    if (isSelectAll == 1) {
                        Map<Integer, Boolean> map = adapter.getMap();
                        for (int i = 0; i < map.size(); i++) {
                            map.put(i, false);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (isSelectAll == 2) {
                        cb_select.setChecked(false);
                    } else if (isSelectAll == 0) {
                        Map<Integer, Boolean> map = adapter.getMap();
                        for (int i = 0; i < map.size(); i++) {
                            map.put(i, false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Item taps go to adapter.setSelectItem, and the adapter reports the overall state through
        // onSelectAll.
        adapter.setRecyclerViewOnItemClickListener(new TerminalAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int postion) {
                adapter.setSelectItem(postion);
            }

            @Override
            public void onSelectAll(int type) {
                if (type == 0) {
                    // isSelectAll is set before setChecked in each branch, because setChecked can
                    // fire the checkbox listener, which must see the new state.
                    isSelectAll = 0;
                    cb_select.setChecked(true);
                } else if (type == 1) {
                    isSelectAll = 1;
                    cb_select.setChecked(false);
                } else if (type == 2) {
                    isSelectAll = 2;
                    cb_select.setChecked(false);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        //取消按钮
        mView.findViewById(R.id.t_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //确定按钮
        mView.findViewById(R.id.t_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds choseIndex from the positions marked true, e.g. map {0: true, 1: false,
                // 2: true} gives [0, 2] and the label "2 个终端"; with nothing marked the list stays
                // empty and the query covers every terminal.
                dismiss();
                Map<Integer, Boolean> map = adapter.getMap();
                choseIndex.clear();
                for (int i = 0; i < map.size(); i++) {
                    if (map.get(i)) {
                        Log.d("TAG", "你选了第：" + i + "项" + list.get(i));
                        choseIndex.add(i);
                    }
                }
                screen_add_terminal.setText(choseIndex.size() + " 个终端");
            }
        });
        showAtBottom(mView);
    }

    /**
     * popupwindow消失
     */
    public void dismiss() {
        // Assumes initPopWindow has already created the popup; finish checks for null before
        // calling it.
        mPopupWindow.dismiss();
    }

    /**
     * popupwindow显示的位置
     */
    public void showAtBottom(View view) {
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The popup lives in its own window, so its list and buttons still get touches; only the
        // dimmed activity below is blocked.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {//弹窗显示时不分发触摸事件
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // State is saved after super.finish, on every exit including the back arrow and a
        // successful query, so the fields must already be set by initView. A terminal popup
        // still showing is closed with the screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            dismiss();
        }
        super.finish();
        SpUtils.SetConfigString("screenQsBeginTime", screen_begin_time.getText().toString());
        SpUtils.SetConfigString("screenQsEndTime", screen_end_time.getText().toString());
        SpUtils.SetConfigString("chosePopQs", JSON.toJSONString(choseIndex));
    }
}
