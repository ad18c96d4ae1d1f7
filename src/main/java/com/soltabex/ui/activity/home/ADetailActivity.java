/*
 * Shows the details of one trade passed in through the intent, and offers a barcode dialog and a
 * refund dialog for it. initData reads the trade either as a JSON trade-list bean or as a JSON
 * bill entity copied into one. It fills every text view and the inline barcode from that trade,
 * then asks the presenter for the app configuration. The presenter answers through
 * appConfigSuccess or appConfigFail, which decide whether the refund button, hidden in initView,
 * becomes visible. The item field set in initData is read later by the click handlers and by
 * appConfigSuccess, so they rely on one of the two extras having been present.
 */
package com.soltabex.ui.activity.home;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.RefundReq;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.bean.login.res.AppConfigVoRes;
import com.soltabex.greendao.entity.BillEntity;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.presenter.ADetailPresenter;
import com.soltabex.mvp.view.IADetailView;
import com.soltabex.utils.CodeUtils;
import com.soltabex.widget.QrCodeDialog;
import com.soltabex.widget.RefundDialog;

public class ADetailActivity extends BaseMvpActivity<IADetailView, ADetailPresenter> implements IADetailView{
    private TextView tv_jy_je;
    private TextView item_jy_time;
    private TextView tv_sk_type;
    private TextView tv_order_num;
    private TextView tv_terminal_num;
    private TextView tv_jy_type;
    private TextView tv_out_card;
    private TextView tv_lsNum;
    private TextView tv_shName;

    private ImageView image_type;
    private ImageView img_zCode;
    private TextView tv_zCode;

    private LinearLayout ll_draw_bill;
    private ImageView img_back;
    /**
     * The trade shown on this screen. It is set once in initData and then read for the refund
     * trace, the barcode dialog and the refund-button rules; it stays null if neither intent extra
     * is present.
     */
    private TradeQueryRes.PayloadBean.ListBean item;
    Button btn_refund_amount;
    private TextView detail_jy_result;

    @Override
    protected ADetailPresenter createPresenter() {
        return new ADetailPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports to MarsServiceProxy that the app left the foreground whenever this screen
        // pauses. onResume sets it back to true, so the two calls stay paired.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_a_detail;
    }

    @Override
    public void initView() {
        tv_jy_je = findViewById(R.id.tv_jy_je);
        item_jy_time = findViewById(R.id.item_jy_time);
        tv_sk_type = findViewById(R.id.tv_sk_type);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_terminal_num = findViewById(R.id.tv_terminal_num);
        tv_jy_type = findViewById(R.id.tv_jy_type);
        tv_out_card = findViewById(R.id.tv_out_card);
        tv_lsNum = findViewById(R.id.tv_lsNum);
        tv_shName = findViewById(R.id.tv_shName);

        image_type = findViewById(R.id.image_type);
        img_zCode = findViewById(R.id.img_zCode);
        tv_zCode = findViewById(R.id.tv_zCode);

        ll_draw_bill = findViewById(R.id.ll_draw_bill);
        img_back = findViewById(R.id.img_back);
        btn_refund_amount = findViewById(R.id.btn_refund_amount);
        detail_jy_result = findViewById(R.id.detail_jy_result);

        img_back.setOnClickListener(view -> {
            backDetail(view);
        });
        ll_draw_bill.setOnClickListener(view -> {
            DrawBill(view);
        });
        btn_refund_amount.setOnClickListener(view -> {
            refundAmount(view);
        });

        // Hidden until appConfigSuccess has checked the refund switch and the trade status; a
        // failed config request keeps it hidden.
        btn_refund_amount.setVisibility(View.GONE);

    }

    //退款
    private void refundAmount(View view) {
        RefundDialog dialog = new RefundDialog(ADetailActivity.this);
        dialog.setCancelButton(view1 -> {
            dialog.dismiss();
        });

        dialog.setOkButton(view1 -> {

           // The text of the refund-account field becomes the refund amount and the password field
           // becomes the director password. The trade's intcdno is the trade trace and the payment
           // id is a fixed "1".
           String Account = dialog.getRefundAccount().getText().toString();
            String Pwd = dialog.getRefundPwd().getText().toString();

            RefundReq req=new RefundReq();
            req.setDirectorPassword(Pwd);
            req.setRefundAmount(Account);
            req.setTradeTrace(item.getIntcdno());
            req.setPaymentId("1");
            RetrofitFactory.getInstance().getRefund(req,new BaseObserver<BaseRes.PayloadBean>(){

                @Override
                protected void onSuccess(BaseRes.PayloadBean data) throws Exception {
                    // Hides the button for the rest of this screen's life, unless appConfigSuccess
                    // runs again and shows it.
                    btn_refund_amount.setVisibility(View.GONE);
                }

                @Override
                protected void onFailure(String msg, boolean netError) throws Exception {
                    // On failure the message from the server or network layer is shown as a toast
                    // and the button keeps its state.
                    ToastUtils.showShort(msg);
                }
            });
          // The dialog closes as soon as the request is issued, not when the answer arrives.
          dialog.dismiss();
        });
        dialog.show();
    }

    /*
     * 展示条形码
     * */
    private void DrawBill(View view) {
        // The dialog is built from the trade's intcdno, the same value used for the inline barcode
        // and the refund trace.
        new QrCodeDialog(ADetailActivity.this,item.getIntcdno()).show();

    }

    //返回
    private void backDetail(View view) {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        /*
         * tradeListBean
         * 查询账单的数据
         * */
        String queryData = getIntent().getStringExtra("tradeListBean");

        /*
         * billData
         * 打单获取的数据
         * */
        String billData = getIntent().getStringExtra("billData");

        // A trade-query extra takes precedence over bill data. Bill data is copied into a new list
        // bean field by field.
        if (!StringUtils.isEmpty(queryData)) {
            item = JSON.parseObject(queryData, TradeQueryRes.PayloadBean.ListBean.class);

        } else if (!StringUtils.isEmpty(billData)) {

            // Only the eleven fields set below are copied from the bill, so any other list-bean
            // field keeps its default value.
            BillEntity bill = JSON.parseObject(billData, BillEntity.class);
            item = new TradeQueryRes.PayloadBean.ListBean();
            item.setTradeamt(bill.getTradeamt());
            item.setIntcdno(bill.getIntcdno());
            item.setOutcdno(bill.getOutcdno());
            item.setPepdatetime(bill.getPepdatetime());
            item.setPrimeclass(bill.getPrimeclass());
            item.setAprespnmsg(bill.getAprespnmsg());
            item.setTradeclass(bill.getTradeclass());
            item.setTermnick(bill.getTermnick());
            item.setTrace(bill.getTrace());
            item.setTradetype(bill.getTradetype());
            item.setTermcde(bill.getTermcde());
        }
        // Picks the type icon from primeclass: codes 2, 4, 16, 32, 8 and 1 each map to one icon,
        // and any other code leaves the layout's default image. A switch on a String uses equals,
        // so a null primeclass throws here.
        switch (item.getPrimeclass()) {
            case "2":
                image_type.setImageResource(R.mipmap.src_components_image_servicetypeicon_img_alipay);
                break;
            //微信
            case "4":
                image_type.setImageResource(R.mipmap.src_components_image_servicetypeicon_img_wechat);
                break;
            //银联扫码
            case "16":
                image_type.setImageResource(R.mipmap.src_components_image_servicetypeicon_img_unionpay_qr);
                break;
            case "32":
                image_type.setImageResource(R.mipmap.src_components_image_servicetypeicon_img_d0);
                break;
            case "8":
                image_type.setImageResource(R.mipmap.src_components_image_servicetypeicon_img_mpay_refund);
                break;
            //银联银行卡
            case "1":
                image_type.setImageResource(R.mipmap.src_components_image_servicetypeicon_img_unionpay);
        }


        tv_jy_je.setText("+"+item.getTradeamt());

        // The amount and the status text share one color for each status message ("交易成功", "退款成功"
        // or "退款处理中"). Any other message keeps the layout's colors.
        if ("交易成功".equals(item.getAprespnmsg())){
            detail_jy_result.setTextColor(Color.parseColor("#222222"));
            tv_jy_je.setTextColor(Color.parseColor("#222222"));
        }else if ("退款成功".equals(item.getAprespnmsg())){
            tv_jy_je.setTextColor(Color.parseColor("#D0021B"));
            detail_jy_result.setTextColor(Color.parseColor("#D0021B"));
        }else if ("退款处理中".equals(item.getAprespnmsg())){
            tv_jy_je.setTextColor(Color.parseColor("#EE8A11"));
            detail_jy_result.setTextColor(Color.parseColor("#EE8A11"));
        }

        tv_jy_je.setText(item.getTradeamt());
        detail_jy_result.setText(item.getAprespnmsg());
        item_jy_time.setText(item.getPepdatetime());
        tv_sk_type.setText(item.getTradeclass());
        tv_order_num.setText(item.getIntcdno());
        tv_terminal_num.setText(item.getTermcde());
        tv_jy_type.setText(item.getTradetype());
        tv_out_card.setText(item.getOutcdno());
        tv_lsNum.setText(item.getTrace());
        tv_shName.setText(item.getTermnick());
        // The intcdno drives both the barcode image and its caption: an intcdno of "123" yields a
        // barcode of "123" and the text "123".
        img_zCode.setImageBitmap(CodeUtils.createBarcode(item.getIntcdno()));
        tv_zCode.setText(item.getIntcdno());
        // Requested last, after item is set, because appConfigSuccess reads item's status when the
        // answer arrives.
        mPresenter.getAppConfig();
    }

    @Override
    public void cancelLoadDialog() {

    }

    @Override
    public Dialog getLoadDialog() {
        // Returns null, so any caller asking this screen for a load dialog gets none.
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /*
     * 根据用户的配置项和交易状态显示退款按钮
     * */
    @Override
    public void appConfigSuccess(AppConfigVoRes.PayloadBean data) {

        // A null payload leaves the button's visibility unchanged.
        if (data == null) {
            return;
        }
        // The config switch is applied first, then the status checks below: a "交易成功" trade
        // shows the button only while the switch is on; a refunded or refund-pending trade hides
        // it even when the switch is on.
        if ("开".equals(data.getREFUND_FUN().getConfigItemValue())) {
            btn_refund_amount.setVisibility(View.VISIBLE);
        } else {
            btn_refund_amount.setVisibility(View.GONE);
        }

        // Example: with switch "开" and status "退款处理中", the first block shows the button and this
        // chain hides it again. With the switch off and status "交易成功", the first block hides it
        // and no branch here shows it.
        if ("交易成功".equals(item.getAprespnmsg()) && "开".equals(data.getREFUND_FUN().getConfigItemValue())){
            btn_refund_amount.setVisibility(View.VISIBLE);
        }else if ("退款成功".equals(item.getAprespnmsg())){
            btn_refund_amount.setVisibility(View.GONE);
        }else if ("退款处理中".equals(item.getAprespnmsg())){
            btn_refund_amount.setVisibility(View.GONE);
        }
    }

    @Override
    public void appConfigFail(String msg) {
        // Any config failure hides the button, whatever the trade status.
        btn_refund_amount.setVisibility(View.GONE);
    }
}
