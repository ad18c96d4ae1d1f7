/*
 * Runs the screen for changing the bound mobile number, where the user asks for an SMS code for a
 * new number and then submits the number and code. The presenter does the network work and calls
 * back through smsSuccess, smsFail, changePhoneSuccess and changePhoneFail. A successful SMS
 * request starts a 60-second countdown and stores randomCode, which the confirm request carries.
 * The CheckEditForButton listener keeps canSubmit, phoneNum and sms in step with the two fields,
 * and the confirm click sends those snapshots rather than reading the fields again. On success the
 * new number is written to preferences and the user goes back to SettingActivity.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.ChangePhonePresenter;
import com.soltabex.mvp.view.IChangePhoneView;
import com.soltabex.utils.CheckEditForButton;
import com.soltabex.utils.CountDownTimerUtils;
import com.soltabex.utils.EditTextChangeListener;
import com.soltabex.utils.RegulaUtil;
import com.soltabex.utils.SpUtils;

public class ChangePhoneActivity extends BaseMvpActivity<IChangePhoneView, ChangePhonePresenter> implements IChangePhoneView {
    /**
     * Null until the first successful SMS request; each later success replaces it with a new
     * timer.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private EditText edt_sms;
    private EditText edt_phone_num;
    private TextView tv_getSms;
    /**
     * The sms and phoneNum values are copied from the fields by the content listener only while
     * both fields have text. They keep their last values when a field is emptied, and canSubmit
     * stops them from being sent then.
     */
    private String sms;
    private String phoneNum;
    /**
     * Set from the SMS response in smsSuccess and sent unchanged with the change request.
     */
    private String randomCode;
    private Button btn_confirm;
    private boolean canSubmit;
    private Button btn_getSMScode;

    private ImageView img_delete_phone;
    private ImageView img_delete_code;

    @Override
    protected ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_getSms:   //获取手机验证码
                // The number must be non-empty and must pass RegulaUtil.isMatchered before a code
                // is requested; otherwise only a toast asks the user to re-enter it.
                if (!TextUtils.isEmpty(edt_phone_num.getText().toString()) && RegulaUtil.isMatchered(edt_phone_num.getText().toString())){
                    SendSmsReq sendSmsReq = new SendSmsReq();
                    sendSmsReq.setMsgType(1);
                    sendSmsReq.setUserMobile(edt_phone_num.getText().toString());
                    // The outcome comes back through smsSuccess or smsFail.
                    mPresenter.sendSms(sendSmsReq);
                }else {
                    ToastUtils.showShort("手机号输入有误，请重新输入");
                }

                break;
            case R.id.btn_confirm:   //确认更改
                // canSubmit is true only while both fields have content, as reported by the
                // CheckEditForButton listener; otherwise the click does nothing.
                if (canSubmit){
                    ChangePhoneReq req = new ChangePhoneReq();
                    // This is the code from the most recent smsSuccess.
                    req.setRandomCode(randomCode);
                    // Snapshots taken by the content listener, not the live field text.
                    req.setUserMobile(phoneNum);
                    req.setVerificationCode(sms);
                    mPresenter.changePhone(req);
                    // The shared loading dialog stays up while the request runs; cancelLoadDialog
                    // dismisses it.
                    dialog.show();
                }
                break;
            case R.id.img_delete_phone:   //小叉号
                // Clearing the text runs the field's TextWatcher, which hides this icon once the
                // field is empty.
                edt_phone_num.setText("");
                break;
            case R.id.img_delete_code:  //小叉号
                edt_sms.setText("");
                break;
        }
    }

    @Override
    public void initView() {
        tv_getSms = findViewById(R.id.tv_getSms);
        edt_sms = findViewById(R.id.edt_sms);
        edt_phone_num = findViewById(R.id.edt_phone_num);
        btn_confirm = findViewById(R.id.btn_confirm);

        btn_confirm.setOnClickListener(this);
        // The confirm button and the get-code text both route through onClick.
        tv_getSms.setOnClickListener(this);

        img_delete_phone = findViewById(R.id.img_delete_phone);
        img_delete_code = findViewById(R.id.img_delete_code);
        img_delete_code.setOnClickListener(this);
        img_delete_phone.setOnClickListener(this);

        TitleBar titleBar = findViewById(R.id.title_bar);

        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // 设置字体大小sp
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        // 增加左边的图片按钮
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);

        // 设置左边图片按钮的点击事件
        titleBar.setLeftClickListener(
                view -> {
                    // Back opens a new SettingActivity and finishes this one, rather than simply
                    // popping the stack.
                    Intent intent = new Intent(ChangePhoneActivity.this, SettingActivity.class);
                    startActivity(intent);
                    finish();
                    // Passing 0 for both animations, right after finish, suppresses the transition
                    // animation.
                    overridePendingTransition(0, 0);
                }
        );

        btn_getSMScode = findViewById(R.id.btn_getSMScode);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs initView to have run first, because it uses btn_confirm and both EditTexts.
        CheckEditForButton checkEditForButton = new CheckEditForButton(btn_confirm);
        checkEditForButton.addEditText(edt_phone_num,edt_sms);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean allHasContent) {
                if (allHasContent){
                    canSubmit = true;
                    // Snapshot both values at the moment the fields are both non-empty; the
                    // confirm click uses these copies.
                    phoneNum = edt_phone_num.getText().toString();
                    sms = edt_sms.getText().toString();
                    btn_confirm.setEnabled(true);
                }else {
                    canSubmit = false;
                    btn_confirm.setEnabled(false);
                }
            }
        });

        //输入手机号的X图片的显示与隐藏
        edt_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edt_phone_num.getText().toString())){
                    img_delete_phone.setVisibility(View.GONE);
                    edt_phone_num.getPaint().setFakeBoldText(false);  // 取消字体加粗
                }else {
                    img_delete_phone.setVisibility(View.VISIBLE);
                    edt_phone_num.getPaint().setFakeBoldText(true);  // 字体加粗
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_phone.setVisibility(View.VISIBLE);
                edt_phone_num.getPaint().setFakeBoldText(true);  // 字体加粗
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edt_phone_num.getText().toString())){
                    img_delete_phone.setVisibility(View.GONE);
                    edt_phone_num.getPaint().setFakeBoldText(false);  // 取消字体加粗
                }else {
                    img_delete_phone.setVisibility(View.VISIBLE);
                    edt_phone_num.getPaint().setFakeBoldText(true);  // 字体加粗
                }
            }
        });
        // Same icon and bold handling as the phone field, applied to the code field and its clear
        // icon.
        edt_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edt_sms.getText().toString())){
                    img_delete_code.setVisibility(View.GONE);
                    edt_sms.getPaint().setFakeBoldText(false);  // 取消字体加粗
                }else {
                    img_delete_code.setVisibility(View.VISIBLE);
                    edt_sms.getPaint().setFakeBoldText(true);  // 字体加粗
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_code.setVisibility(View.VISIBLE);
                edt_sms.getPaint().setFakeBoldText(true);  // 字体加粗
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edt_sms.getText().toString())){
                    img_delete_code.setVisibility(View.GONE);
                    edt_sms.getPaint().setFakeBoldText(false);  // 取消字体加粗
                }else {
                    img_delete_code.setVisibility(View.VISIBLE);
                    edt_sms.getPaint().setFakeBoldText(true);  // 字体加粗
                }
            }
        });
    }

    @Override
    public void changePhoneSuccess(BaseRes.PayloadBean res) {
        ToastUtils.showShort("更改手机号成功");
        // BOUND_PHONE is read from the live field, not from the phoneNum snapshot.
        SpUtils.SetConfigString("IS_BIND_PHONE", "0");
        SpUtils.SetConfigString("BOUND_PHONE", edt_phone_num.getText().toString());
        // Opens a new SettingActivity; finish also cancels any running countdown.
        startActivity(new Intent(ChangePhoneActivity.this,SettingActivity.class));
        finish();
    }

    @Override
    public void changePhoneFail(String msg) {
        ToastUtils.showShort(msg);
        // When the message contains the wrong-code text, the countdown is left running so the user
        // can retype the code. Any other failure stops the timer and calls onFinish directly to
        // run its end-of-countdown handling at once.
        if (msg.contains("验证码错误")){
        }else if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils.onFinish();
        }
    }

    @Override
    public void smsSuccess(SmsRes.PayloadBean res) {
        // 60000 ms in total with a 1000 ms tick, giving 60 ticks on tv_getSms.
        countDownTimerUtils = new CountDownTimerUtils(tv_getSms, 60000, 1000);
        countDownTimerUtils.start();
        randomCode = res.getRandomCode();


    }

    @Override
    public void smsFail(String msg) {
        // Only a toast is shown; no timer is created and randomCode keeps its earlier value.
        ToastUtils.showShort(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // A countdown still running ends with the screen.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }

    }
}
