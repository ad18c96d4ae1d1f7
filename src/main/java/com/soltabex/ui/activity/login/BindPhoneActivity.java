/*
 * Binds a phone number to the account by collecting the number and an SMS code. initView looks up
 * the widgets and routes their clicks to onClick; initData then wires a CheckEditForButton
 * listener that enables the submit button and copies both fields into phoneNum and sms when it
 * reports content. Tapping the get-code label validates the number and asks the presenter for an
 * SMS. smsSuccess then starts a countdown on that label and keeps the returned randomCode, which
 * the later bind request sends with the number and code. A successful bind saves two config
 * values, opens MainActivity and closes LoginActivity and this screen.
 */
package com.soltabex.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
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
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.login.req.BindPhoneReq;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.BindPhoneRes;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.BindPhonePresenter;
import com.soltabex.mvp.view.IBindPhoneView;
import com.soltabex.utils.ActivityPageManager;
import com.soltabex.utils.CheckEditForButton;
import com.soltabex.utils.CountDownTimerUtils;
import com.soltabex.utils.EditTextChangeListener;
import com.soltabex.utils.RegulaUtil;
import com.soltabex.utils.SpUtils;

public class BindPhoneActivity extends BaseMvpActivity<IBindPhoneView, BindPhonePresenter> implements IBindPhoneView {

    private EditText edt_phone_num;
    private EditText edt_sms;
    private TextView tv_getSms;
    private ImageView img_delete_phone;
    private ImageView img_delete_sms;
    private Button btn_login;
    /**
     * sms and phoneNum are written only by the CheckEditForButton listener, so they hold the text
     * from the last time it reported content, not necessarily what the fields show now.
     */
    private String sms;
    private String phoneNum;
    /**
     * Mirrors the listener's last report; onClick sends the bind request only while this is true,
     * so stale sms or phoneNum values are never used.
     */
    private boolean isLogin;
    /**
     * Null until smsSuccess stores the value returned with the sent code; the bind request carries
     * whatever is here, null included.
     */
    private String randomCode;
    /**
     * Stays null until the first successful SMS request, which is why bindPhoneFail and finish
     * check it before use.
     */
    CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the foreground flag on the shared MarsServiceProxy instance; onResume sets it
        // back to true, so the flag follows this screen's visibility.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses btn_login, edt_phone_num and edt_sms, which are assigned in initView, so initView
        // must already have run when this method is called.
        CheckEditForButton checkEditForButton = new CheckEditForButton(btn_login);
        checkEditForButton.addEditText(edt_phone_num, edt_sms);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean isContent) {
                if (isContent) {
                    isLogin = true;
                    phoneNum = edt_phone_num.getText().toString();
                    sms = edt_sms.getText().toString();
                    btn_login.setEnabled(true);
                } else {
                    isLogin = false;
                    btn_login.setEnabled(false);
                }
            }
        });


        // beforeTextChanged sees the text before the edit, and onTextChanged always shows the
        // clear icon and bold text; afterTextChanged runs last and hides the icon again when the
        // edit left the field empty, so its branch sets the final state.
        edt_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edt_phone_num.getText().toString())) {
                    img_delete_phone.setVisibility(View.GONE);
                    edt_phone_num.getPaint().setFakeBoldText(false);
                } else {
                    edt_phone_num.getPaint().setFakeBoldText(true);
                    img_delete_phone.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_phone.setVisibility(View.VISIBLE);
                edt_phone_num.getPaint().setFakeBoldText(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edt_phone_num.getText().toString())) {
                    img_delete_phone.setVisibility(View.GONE);
                    edt_phone_num.getPaint().setFakeBoldText(false);
                } else {
                    img_delete_phone.setVisibility(View.VISIBLE);
                    edt_phone_num.getPaint().setFakeBoldText(true);
                }
            }
        });
        // Same three-step pattern as the phone field, driving img_delete_sms and the bold text of
        // the code field.
        edt_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edt_sms.getText().toString())) {
                    img_delete_sms.setVisibility(View.GONE);
                    edt_sms.getPaint().setFakeBoldText(false);
                } else {
                    img_delete_sms.setVisibility(View.VISIBLE);
                    edt_sms.getPaint().setFakeBoldText(true);
                }


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_sms.setVisibility(View.VISIBLE);
                edt_sms.getPaint().setFakeBoldText(true);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edt_sms.getText().toString())) {
                    img_delete_sms.setVisibility(View.GONE);
                    edt_sms.getPaint().setFakeBoldText(false);
                } else {
                    img_delete_sms.setVisibility(View.VISIBLE);
                    edt_sms.getPaint().setFakeBoldText(true);
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The loading dialog is inherited from the base class; cancelLoadDialog is what
                // hides it again.
                if (isLogin) {
                    BindPhoneReq bindPhoneReq = new BindPhoneReq();
                    bindPhoneReq.setRandomCode(randomCode);
                    bindPhoneReq.setUserMobile(phoneNum);
                    bindPhoneReq.setVerificationCode(sms);
                    mPresenter.bindPhone(bindPhoneReq);
                    dialog.show();
                }
                break;

            case R.id.img_delete_phone:
                // Setting empty text fires the TextWatcher above, whose afterTextChanged hides
                // this icon and removes the bold.
                edt_phone_num.setText("");
                break;

            case R.id.img_delete_sms:
                edt_sms.setText("");
                break;

            case R.id.tv_getSms:
                // Empty input and a number RegulaUtil rejects show the same toast; only a matching
                // number reaches the presenter, as the raw field text with msgType 1.
                if (TextUtils.isEmpty(edt_phone_num.getText().toString())) {
                    ToastUtils.showShort("手机号输入有误，请重新输入");
                } else {
                    if (RegulaUtil.isMatchered(edt_phone_num.getText().toString())) {
                        SendSmsReq sendSmsReq = new SendSmsReq();
                        sendSmsReq.setMsgType(1);
                        sendSmsReq.setUserMobile(edt_phone_num.getText().toString());
                        mPresenter.sendSms(sendSmsReq);
                    } else {
                        ToastUtils.showShort("手机号输入有误，请重新输入");
                    }
                }
                break;
        }
    }

    @Override
    public void initView() {
        tv_getSms = findViewById(R.id.tv_getSms);
        edt_sms = findViewById(R.id.edt_sms);
        edt_phone_num = findViewById(R.id.edt_phone_num);
        img_delete_phone = findViewById(R.id.img_delete_phone);
        img_delete_sms = findViewById(R.id.img_delete_sms);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        tv_getSms.setOnClickListener(this);
        img_delete_phone.setOnClickListener(this);
        img_delete_sms.setOnClickListener(this);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            // Leaving by the back arrow runs SpUtils.clearAll before closing, unlike a successful
            // bind, which writes new values instead.
            SpUtils.clearAll();
            finish();
        });
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void bindPhoneSuccess(BindPhoneRes.PayloadBean bindPhoneRes) {

        ToastUtils.showShort("绑定成功");

        SpUtils.SetConfigString("IS_BIND_PHONE", "0");
        // The bound number is read from the field at this moment rather than from phoneNum.
        SpUtils.SetConfigString("BOUND_PHONE", edt_phone_num.getText().toString());

        startActivity(new Intent(BindPhoneActivity.this, MainActivity.class));
        // LoginActivity is closed through ActivityPageManager as well as this screen, whose finish
        // override also stops any countdown.
        ActivityPageManager.getInstance().finishActivity(LoginActivity.class);
        finish();

    }

    @Override
    public void bindPhoneFail(String msg) {
        ToastUtils.showShort(msg);
        // the countdown only exists once a code has been requested
        if (!msg.contains("验证码错误") && countDownTimerUtils != null) {
            // Any failure except the wrong-verification-code message stops the countdown, and
            // cancel is followed by a direct onFinish call so the end-of-countdown handling runs
            // now; a wrong code leaves the timer running so a corrected code can be retyped.
            countDownTimerUtils.cancel();
            countDownTimerUtils.onFinish();
        }
    }

    @Override
    public void smsSuccess(SmsRes.PayloadBean singpaySmsRes) {
        // 600 * 100 evaluates to 60000, sixty times the 1000 step passed after it; each successful
        // request builds a new timer and replaces this field.
        countDownTimerUtils = new CountDownTimerUtils(tv_getSms, 600 * 100, 1000);
        countDownTimerUtils.start();
        randomCode = singpaySmsRes.getRandomCode();
    }

    @Override
    public void smsFail(String msg) {
        // No timer is created on failure, so the get-code label keeps its current state.
        ToastUtils.showShort(msg);
    }


    @Override
    public Dialog getLoadDialog() {
        // Hands out the inherited dialog field that onClick shows for the bind request.
        return this.dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Checking both null and isShowing means a call when nothing is shown, or a second call,
        // does nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * The back arrow and bindPhoneSuccess both end through here, so either path stops a running
     * countdown.
     */
    @Override
    public void finish() {
        super.finish();
        // A countdown still running ends with the screen.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }

}
