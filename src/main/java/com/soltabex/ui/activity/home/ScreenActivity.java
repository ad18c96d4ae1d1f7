/*
 * Lets the user build a transaction query filter (time range, payment types, order or outside
 * number, and terminals), sends it through ScreenPresenter and opens AccountActivity with the
 * result. The filter lives in the views, skTypeList and choseIndex. initData fills these from
 * preference keys, and finish writes them back, so the filter carries over between visits.
 * Terminal data comes from the TERMINAL_INFO JSON string in preferences, parsed in initView, in
 * initData and again on confirm. Terminals are picked in a PopupWindow, and its selection is
 * copied into choseIndex on completion.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.PayWayBean;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.ScreenPresenter;
import com.soltabex.mvp.view.IScreenView;
import com.soltabex.ui.adapter.SkTypeAdapter;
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
import java.util.Objects;

/**
 * @描述 筛选
 */
public class ScreenActivity extends BaseMvpActivity<IScreenView, ScreenPresenter> implements IScreenView {

    /**
     * Payment type options shown in the grid. Taps toggle each item's select flag, sumType adds up
     * the selected types, and finish saves the whole list as JSON under "skTypeList".
     */
    private final List<PayWayBean> skTypeList = new ArrayList<>();
    private TextView screen_begin_time, screen_end_time, screen_add_terminal;
    private RecyclerView rv_sk_type;
    private SkTypeAdapter skTypeAdapter;
    private PopupWindow mPopupWindow;
    private View mView;
    /**
     * Positions in termsList and list of the terminals picked in the popup, where an empty list
     * means every terminal is queried. initData may replace this object with the restored list, so
     * don't hold on to an older reference.
     */
    private List<Integer> choseIndex = new ArrayList<>();
    /**
     * Date parts kept from the last confirm so screenSuccess can build the range label after the
     * presenter answers.
     */
    private String setBeginDate, setEndDate;
    private EditText screen_order, screen_out_num;
    /**
     * One display label per terminal, in the same order as termsList, so a popup position maps
     * straight to a termsList index.
     */
    private List<String> list;
    private List<ShopInfoRes.PayloadBean.TermsBean> termsList;
    /**
     * Last value reported by onSelectAll (0, 1 or 2); it decides what unchecking the select-all
     * box does to the item selections.
     */
    private int isSelectAll;

    @Override
    protected void onResume() {
        // Marks the service proxy as foreground while this screen is visible; onPause clears the
        // flag, so the two calls must stay paired.
        super.onResume();
        //进入app
        MarsServiceProxy.inst.setForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected ScreenPresenter createPresenter() {
        return new ScreenPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_screen_begin) {
            // The same picker serves both ends: true writes into the begin text, false into the
            // end text.
            initStartTimePicker(true);
        } else if (id == R.id.ll_screen_end) {
            initStartTimePicker(false);
        } else if (id == R.id.ll_screen_terminal) {
            //添加终端
            initPopWindow();
        } else if (id == R.id.screen_reset) {
            //重置
            SpUtils.SetConfigString("screenBeginTime", "");
            SpUtils.SetConfigString("screenEndTime", "");
            SpUtils.SetConfigString("skTypeList", "");
            SpUtils.SetConfigString("screenOrder", "");
            SpUtils.SetConfigString("screenOutNum", "");
            SpUtils.SetConfigString("chosePop", "");
            screen_begin_time.setText(DateTimeHelper.getFormatData() + " 00:00");
            screen_end_time.setText(DateTimeHelper.getFormatData() + " 23:59");
            // The full terminal count is shown because an empty choseIndex means every terminal is
            // queried.
            screen_add_terminal.setText(termsList.size() + " 个终端");
            choseIndex.clear();
            screen_order.setText("");
            screen_out_num.setText("");
            //清空所有支付方式勾选
            for (int i = 0; i < skTypeList.size(); i++) {
                skTypeList.get(i).setSelect(false);
            }
            skTypeAdapter.notifyDataSetChanged();
        } else if (id == R.id.screen_confirm) {
            //确定
            if (DateTimeHelper.date2TimeStamp(screen_begin_time.getText().toString(), "yyyy-MM-dd HH:mm") > DateTimeHelper.date2TimeStamp(screen_end_time.getText().toString(), "yyyy-MM-dd HH:mm")) {
                ToastUtils.showShort("开始时间不能大于结束时间");
                return;
            }
            //获取开始结束时间
            setBeginDate = DateTimeHelper.getDate(screen_begin_time.getText().toString(), "yyyy-MM-dd HH:mm");
            String setBeginTime = DateTimeHelper.getTime(screen_begin_time.getText().toString(), "yyyy-MM-dd HH:mm");
            setEndDate = DateTimeHelper.getDate(screen_end_time.getText().toString(), "yyyy-MM-dd HH:mm");
            String setEndTime = DateTimeHelper.getTime(screen_end_time.getText().toString(), "yyyy-MM-dd HH:mm");
            TradeQueryReq req = new TradeQueryReq();
            req.setBeginDate(setBeginDate);
            req.setBeginTime(setBeginTime);
            req.setEndDate(setEndDate);
            req.setEndTime(setEndTime);
            req.setPageNum(null);
            req.setShopId(SpUtils.GetConfigString("SHOP_ID"));
            //设置查询按钮条件
            if (!TextUtils.isEmpty(screen_order.getText().toString())) {
                req.setSearchType("4");
                req.setSearchValue(screen_order.getText().toString());
            }
            if (!TextUtils.isEmpty(screen_out_num.getText().toString())) {
                req.setSearchType("3");
                req.setSearchValue(screen_out_num.getText().toString());
            }

            ShopInfoRes.PayloadBean info = JSON.parseObject(SpUtils.GetConfigString("TERMINAL_INFO"), ShopInfoRes.PayloadBean.class);
            StringBuilder strBuilder = new StringBuilder();
            // When no terminal was picked, every terminal is sent. Chosen indices refer to
            // positions in termsList, so they are only valid while TERMINAL_INFO holds the same
            // terminal list in the same order as when they were saved.
            if (choseIndex.size() > 0) {
                for (int i = 0; i < choseIndex.size(); i++) {
                    String termid = termsList.get(choseIndex.get(i)).getTermid() + "";
                    if (i == 0) {
                        strBuilder.append(termid);
                    } else {
                        strBuilder.append(",");
                        strBuilder.append(termid);
                    }
                }
            } else {
                // Loops over termsList's size but reads ids from the freshly parsed info; both come
                // from the same stored TERMINAL_INFO string, so their order and size match.
                // Example: three terminals with ids 11, 12, 13 give "11,12,13".
                for (int i = 0; i < termsList.size(); i++) {
                    String termid = info.getTerms().get(i).getTermid() + "";
                    if (i == 0) {
                        strBuilder.append(termid);
                    } else {
                        strBuilder.append(",");
                        strBuilder.append(termid);
                    }
                }
            }
            // Ids are joined with commas and no trailing separator, e.g. chosen indices [0, 2]
            // over ids 11, 12, 13 give "11,13".
            req.setTermIds(strBuilder.toString());
            // A sum of "0" means no payment type is selected; the trade type is then left unset
            // instead of being sent as "0".
            if (!"0".equals(sumType())) {
                req.setTradeType(sumType());
            }
            //请求接口
            mPresenter.screen(req);
            // The loading dialog is shown once the request is sent, and cancelLoadDialog hides it
            // again.
            dialog.show();
        }
    }

    @Override
    public void initView() {
        // Parses TERMINAL_INFO, builds one "code nick" label per terminal and wires the views. The
        // terminal count label reads termsList.size(), so the stored payload must carry a terms
        // list.
        ShopInfoRes.PayloadBean info = JSON.parseObject(SpUtils.GetConfigString("TERMINAL_INFO"), ShopInfoRes.PayloadBean.class);
        list = new ArrayList<>();
        termsList = info.getTerms();
        if (termsList != null && !termsList.isEmpty()) {
            for (int i = 0; i < termsList.size(); i++) {
                String termcde = termsList.get(i).getTermcde();
                String termnick = termsList.get(i).getTermnick();
                list.add(termcde + " " + termnick);
            }
        }
        screen_begin_time = findViewById(R.id.screen_begin_time);
        screen_end_time = findViewById(R.id.screen_end_time);
        screen_add_terminal = findViewById(R.id.screen_add_terminal);
        LinearLayout ll_screen_begin = findViewById(R.id.ll_screen_begin);
        LinearLayout ll_screen_end = findViewById(R.id.ll_screen_end);
        LinearLayout ll_screen_terminal = findViewById(R.id.ll_screen_terminal);
        screen_order = findViewById(R.id.screen_order);
        screen_out_num = findViewById(R.id.screen_out_num);
        TextView screen_reset = findViewById(R.id.screen_reset);
        TextView screen_confirm = findViewById(R.id.screen_confirm);
        ll_screen_begin.setOnClickListener(this);
        ll_screen_end.setOnClickListener(this);
        ll_screen_terminal.setOnClickListener(this);
        screen_order.setOnClickListener(this);
        screen_out_num.setOnClickListener(this);
        screen_reset.setOnClickListener(this);
        screen_confirm.setOnClickListener(this);
        screen_add_terminal.setText(termsList.size() + " 个终端");
        //初始化RecyclerView
        rv_sk_type = findViewById(R.id.rv_sk_type);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("筛选");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        // The back arrow goes through finish, which saves the current filter.
        titleBar.setLeftClickListener(v -> finish());
        // While the order field has text, the outside-number field gets TYPE_NULL input so the
        // soft keyboard won't edit it. Clearing the text restores normal text input, and the
        // watcher below mirrors this for the other field.
        screen_order.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(screen_order.getText().toString())) {
                    screen_out_num.setInputType(InputType.TYPE_NULL);
                } else {
                    screen_out_num.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        screen_out_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(screen_out_num.getText().toString())) {
                    screen_order.setInputType(InputType.TYPE_NULL);
                } else {
                    screen_order.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads every saved filter key and writes into views found in initView, so initView must
        // run first.
        String screenBeginTime = SpUtils.GetConfigString("screenBeginTime");
        String screenEndTime = SpUtils.GetConfigString("screenEndTime");
        List<PayWayBean> savedSkTypes = JSON.parseArray(SpUtils.GetConfigString("skTypeList"), PayWayBean.class);
        String screenOrder = SpUtils.GetConfigString("screenOrder");
        String screenOutNum = SpUtils.GetConfigString("screenOutNum");
        List<Integer> chose = JSON.parseArray(SpUtils.GetConfigString("chosePop"), int.class);
        ShopInfoRes.PayloadBean info = JSON.parseObject(SpUtils.GetConfigString("TERMINAL_INFO"), ShopInfoRes.PayloadBean.class);
        // Rebuilds list with two spaces between code and nickname, replacing the labels from
        // initView; the popup shows these.
        this.list = new ArrayList<>();
        if (info != null && info.getTerms() != null && !info.getTerms().isEmpty()) {
            for (int i = 0; i < info.getTerms().size(); i++) {
                List<ShopInfoRes.PayloadBean.TermsBean> terms = info.getTerms();
                if (terms == null || terms.isEmpty()) {
                    continue;
                }
                String termcde = terms.get(i).getTermcde();
                String termnick = terms.get(i).getTermnick();
                this.list.add(termcde + "  " + termnick);
            }
        }
        // A saved non-empty index list replaces choseIndex and updates the count label; otherwise
        // the all-terminals label from initView stays.
        if (chose != null && chose.size() > 0) {
            choseIndex = chose;
            screen_add_terminal.setText(choseIndex.size() + " 个终端");
        }

        if (savedSkTypes != null && savedSkTypes.size() > 0) {
            // Each saved bean is copied field by field into a fresh PayWayBean, so restored items
            // keep their select flags.
            for (PayWayBean bean : savedSkTypes) {
                PayWayBean payWayBean = new PayWayBean();
                payWayBean.setImg(bean.getImg());
                payWayBean.setName(bean.getName());
                payWayBean.setSelect(bean.isSelect());
                payWayBean.setType(bean.getType());
                skTypeList.add(payWayBean);
            }
        } else {
            //初始化lists集合
            PayWayBean payWayBean = new PayWayBean();
            payWayBean.setImg(R.mipmap.src_components_image_servicetypeicon_img_unionpay);
            payWayBean.setName("银联卡");
            payWayBean.setSelect(false);
            payWayBean.setType(1);
            skTypeList.add(payWayBean);
            PayWayBean payWayBean2 = new PayWayBean();
            payWayBean2.setImg(R.mipmap.src_components_image_servicetypeicon_img_alipay);
            payWayBean2.setName("支付宝");
            payWayBean2.setSelect(false);
            payWayBean2.setType(2);
            skTypeList.add(payWayBean2);
            PayWayBean payWayBean3 = new PayWayBean();
            payWayBean3.setImg(R.mipmap.src_components_image_servicetypeicon_img_wechat);
            payWayBean3.setName("微信");
            payWayBean3.setSelect(false);
            payWayBean3.setType(4);
            skTypeList.add(payWayBean3);
            PayWayBean payWayBean4 = new PayWayBean();
            payWayBean4.setImg(R.mipmap.src_components_image_servicetypeicon_img_unionpay_qr);
            payWayBean4.setName("银联二维码");
            payWayBean4.setSelect(false);
            payWayBean4.setType(16);
            skTypeList.add(payWayBean4);
            PayWayBean payWayBean5 = new PayWayBean();
            payWayBean5.setImg(R.mipmap.src_components_image_servicetypeicon_img_mpay_refund);
            payWayBean5.setName("退款");
            payWayBean5.setSelect(false);
            payWayBean5.setType(8);
            skTypeList.add(payWayBean5);

            PayWayBean payWayBean6 = new PayWayBean();
            payWayBean6.setImg(R.mipmap.src_components_image_servicetypeicon_img_d0);
            payWayBean6.setName("D0交易");
            payWayBean6.setSelect(false);
            payWayBean6.setType(32);
            skTypeList.add(payWayBean6);
        }
        // Empty saved times fall back to today from 00:00 to 23:59.
        String date = DateTimeHelper.getFormatData() + " 00:00";
        String date1 = DateTimeHelper.getFormatData() + " 23:59";
        if (StringUtils.isEmpty(screenBeginTime)) {
            screen_begin_time.setText(date);
        } else {
            screen_begin_time.setText(screenBeginTime);
        }
        if (StringUtils.isEmpty(screenEndTime)) {
            screen_end_time.setText(date1);
        } else {
            screen_end_time.setText(screenEndTime);
        }
        screen_order.setText(screenOrder);
        screen_out_num.setText(screenOutNum);

        if (skTypeAdapter == null) {
            // On the first fill this makes a three-column grid. Change animations are turned off
            // so notifyItemChanged on a tap redraws the item without a crossfade.
            rv_sk_type.setLayoutManager(new GridLayoutManager(this, 3));
            skTypeAdapter = new SkTypeAdapter(R.layout.item_home_list, skTypeList);
            rv_sk_type.setAdapter(skTypeAdapter);
            ((SimpleItemAnimator) Objects.requireNonNull(rv_sk_type.getItemAnimator())).setSupportsChangeAnimations(false);
        } else {
            // If an adapter already exists, the list is handed to it again instead of building a
            // new grid.
            skTypeAdapter.addAll(skTypeList);
        }
        // 设置点击事件
        skTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap flips only that item's select flag and rebinds only that position.
            skTypeList.get(position).setSelect(!skTypeList.get(position).isSelect());
            skTypeAdapter.notifyItemChanged(position);
        });
    }


    @Override
    public void screenSuccess(TradeQueryRes.PayloadBean payload) {
        // Passes the result payload and a "begin 至 end" label built from setBeginDate and
        // setEndDate, so confirm must have set both. It then finishes, which saves the filter.
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("screenBean", payload);
        String time = DateTimeHelper.getFormatterDate(setBeginDate) + " 至 " + DateTimeHelper.getFormatterDate(setEndDate);
        intent.putExtra("ScreenQueryTime", time);
        startActivity(intent);
        finish();
    }

    @Override
    public void screenFail(String error) {
        // The error is only shown as a toast; the screen stays open so the filter can be edited.
        ToastUtils.showShort(error);
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Dismisses only when the dialog exists and is showing, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示时间选择弹窗
     */
    private void initStartTimePicker(boolean isBegin) {
        //时间选择器
        /*
         *  @desc 起始和截止时间的控制
         */

        //默认时间为当前，起始时间为7天前
        Calendar dateStart = Calendar.getInstance();
        // The earliest selectable time is seven days back from getFront7Date. If parsing throws,
        // dateStart2 keeps the current time, and the range shrinks to now.
        Calendar dateStart2 = Calendar.getInstance();
        try {
            dateStart2.setTime(DateTimeHelper.parseStringToDate(DateTimeHelper.getFront7Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //截止时间
        Calendar dateEnd = Calendar.getInstance();

        // The callback writes the chosen time in the same "yyyy-MM-dd HH:mm" pattern that confirm
        // parses, so the two must change together. The wheels cover year to minute with seconds
        // hidden, the range runs from seven days back to now, the default is now, and outside taps
        // don't cancel.
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                if (isBegin) {
                    //开始时间，形如"yyyy-MM-dd HH:mm"
                    screen_begin_time.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm"));
                } else {
                    //结束时间，形如"yyyy-MM-dd HH:mm"
                    screen_end_time.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm"));
                }
            }
        })
                .setDecorView(findViewById(R.id.activity_rootview))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("-", "-", "", ":", "", "")
                .isCenterLabel(true)
                .setTitleText(isBegin ? "开始时间" : "结束时间")
                .setTitleSize(25)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(25)//确定和取消文字大小
                .setCancelColor(getResources().getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_submit_text_color))
                .setContentTextSize(19)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(2)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(dateStart2, dateEnd)
                .setDate(dateStart)
                .setTextXOffset(20, 20, 20, 20, 20, 20)
                .setOutSideCancelable(false)
                .build();
        timePickerView.show();
    }

    /**
     * 支付方式求和
     */
    private String sumType() {
        // Adds the type of each selected item, e.g. alipay (2) plus wechat (4) gives "6", and no
        // selection gives "0".
        int sumType = 0;
        for (int i = 0; i < skTypeList.size(); i++) {
            if (skTypeList.get(i).isSelect()) {
                sumType += skTypeList.get(i).getType();
            }
        }
        return String.valueOf(sumType);
    }

    /**
     * Inflates a new popup on every call and replaces mPopupWindow with it. It builds a
     * TerminalAdapter over list, seeds it from choseIndex or, when nothing is saved, from every
     * terminal code, then wires the select-all box and item callbacks and shows it at the bottom.
     */
    public void initPopWindow() {
        //根据布局文件生成相应的view对象
        mView = LinearLayout.inflate(this, R.layout.widget_popwindow, null);
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        // Dims the activity to half alpha while the popup is open; the dismiss listener sets it
        // back to 1.
        Util.setBackgroundAlpha(this, 0.5f);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popupWindow消失的时候，把透明度修改回来
                Util.setBackgroundAlpha(ScreenActivity.this, 1f);
            }
        });
        RecyclerView terminal_rv = mView.findViewById(R.id.rc_terminal);
        TerminalAdapter adapter = new TerminalAdapter(list, this);
        View t_cancel = mView.findViewById(R.id.t_cancel);
        View t_complete = mView.findViewById(R.id.t_complete);
        CheckBox cb_select = mView.findViewById(R.id.cb_select);
        // The check i < choseIndex.size() means only the first choseIndex.size() saved indices,
        // capped at list.size(), are passed to findInt.
        if (choseIndex.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (choseIndex.size() >= i + 1) {
                    adapter.findInt(choseIndex.get(i));
                }
            }
        } else {
            // With nothing saved, every terminal code is passed to findStr.
            if (termsList != null && !termsList.isEmpty()) {
                for (int i = 0; i < termsList.size(); i++) {
                    String termcde = termsList.get(i).getTermcde();
                    adapter.findStr(termcde);
                }
            }
        }
        // When the list is in the middle of a layout pass, the work is posted, because
        // RecyclerView rejects notifyDataSetChanged during layout computation. Checking the box
        // marks every map entry true. Unchecking it clears every entry when isSelectAll is 1, and
        // only keeps the box unchecked when it is 2.
        cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (terminal_rv.isComputingLayout()) {
                // 计算列表时，post一个新的消息队列
                terminal_rv.post(() -> {
                    if (isChecked) {
                        Map<Integer, Boolean> integerBooleanMap = adapter.getMap();
                        // The loop writes keys 0 to size-1, which relies on the map being keyed by
                        // consecutive list positions.
                        for (int i = 0; i < integerBooleanMap.size(); i++) {
                            integerBooleanMap.put(i, true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (isSelectAll == 1) {
                            Map<Integer, Boolean> integerBooleanMap = adapter.getMap();
                            for (int i = 0; i < integerBooleanMap.size(); i++) {
                                integerBooleanMap.put(i, false);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (isSelectAll == 2) {
                            cb_select.setChecked(false);
                        }
                    }
                });
            } else {
                // On this direct path, unchecking with isSelectAll at 0 also clears every entry.
                if (isChecked) {
                    Map<Integer, Boolean> integerBooleanMap = adapter.getMap();
                    for (int i = 0; i < integerBooleanMap.size(); i++) {
                        integerBooleanMap.put(i, true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (isSelectAll == 1) {
                        Map<Integer, Boolean> integerBooleanMap = adapter.getMap();
                        for (int i = 0; i < integerBooleanMap.size(); i++) {
                            integerBooleanMap.put(i, false);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (isSelectAll == 2) {
                        cb_select.setChecked(false);
                    } else if (isSelectAll == 0) {
                        Map<Integer, Boolean> integerBooleanMap = adapter.getMap();
                        for (int i = 0; i < integerBooleanMap.size(); i++) {
                            integerBooleanMap.put(i, false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        adapter.setRecyclerViewOnItemClickListener(new TerminalAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                adapter.setSelectItem(position);
            }

            @Override
            public void onSelectAll(int type) {
                if (type == 0) {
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

        // 给RecyclerView 添加适配器
        terminal_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        terminal_rv.setAdapter(adapter);

        t_cancel.setOnClickListener(v -> {
            dismiss();
        });
        // Rebuilds choseIndex from the map entries set true, e.g. {0:true, 1:false, 2:true} gives
        // [0, 2] and the label "2 个终端". Choosing none leaves choseIndex empty, which confirm
        // treats as all terminals.
        t_complete.setOnClickListener(v -> {
            dismiss();
            Map<Integer, Boolean> integerBooleanMap = adapter.getMap();
            choseIndex.clear();
            for (int i = 0; i < integerBooleanMap.size(); i++) {
                if (integerBooleanMap.get(i)) {
                    Log.d("TAG", "你选了第：" + i + "项" + list.get(i));
                    choseIndex.add(i);
                }
            }
            screen_add_terminal.setText(choseIndex.size() + " 个终端");
        });
        showAtBottom(mView);

    }

    /**
     * 退出PopupWindow
     */

    public void dismiss() {
        // Closes the current popup. mPopupWindow is null until initPopWindow has run.
        mPopupWindow.dismiss();
    }

    /**
     * 底部显示
     */
    public void showAtBottom(View v) {
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is showing, the activity reports every touch as unhandled, so the views
        // under the dimmed background ignore taps.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Saves the displayed times, the payment list JSON, both search fields and the choseIndex
        // JSON under the keys initData reads. This runs on the back arrow, after a successful
        // query and after a reset.
        super.finish();
        SpUtils.SetConfigString("screenBeginTime", screen_begin_time.getText().toString());
        SpUtils.SetConfigString("screenEndTime", screen_end_time.getText().toString());
        SpUtils.SetConfigString("skTypeList", JSON.toJSONString(skTypeList));
        SpUtils.SetConfigString("screenOrder", screen_order.getText().toString());
        SpUtils.SetConfigString("screenOutNum", screen_out_num.getText().toString());
        SpUtils.SetConfigString("chosePop", JSON.toJSONString(choseIndex));

    }

    @Override
    public int getLayout() {
        // Layout inflated for this screen; it must contain every view id looked up in initView and
        // the picker's root view.
        return R.layout.activity_screen;
    }

}
