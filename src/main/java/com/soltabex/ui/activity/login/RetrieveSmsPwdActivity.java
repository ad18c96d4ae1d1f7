/*
 * Resets a forgotten password by SMS code for a phone number passed in by the previous screen.
 * initData stores the random code and phone number, shows the number and starts a 60-second
 * countdown on the resend view. initView wires the fields so the submit button follows the
 * allFilled flag that CheckEditForButton reports for the SMS code and new-password fields.
 * Requesting a new code goes through the presenter, and smsSuccess swaps in the random code it
 * returns, which the submit request then carries. On success the tracked activities are finished
 * and login is reopened.
 */
package com.soltabex.ui.activity.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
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
import com.soltabex.bean.login.req.RetrievePwdReq;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.RetrieveSmsPwdPresenter;
import com.soltabex.mvp.view.IRetrieveSmsPwdView;
import com.soltabex.utils.ActivityPageManager;
import com.soltabex.utils.CheckEditForButton;
import com.soltabex.utils.CountDownTimerUtils;

/**
 * Description: 找回密码页面
 * Password-reset screen reached with a phone number and random code in the intent; the user
 * enters the SMS code and a new password, and submits both with the random code.
 */
public class RetrieveSmsPwdActivity extends BaseMvpActivity<IRetrieveSmsPwdView, RetrieveSmsPwdPresenter> implements IRetrieveSmsPwdView {

    private TextView tv_retrieve_phone, tv_getSms;
    private EditText edt_sms, edt_new_pwd;
    private ImageView img_delete_pwd, img_delete_sms;
    private ImageView img_show_newPwd;
    private Button btn_retrieve_submit;

    /**
     * Mirrors the button's enabled state as set by the CheckEditForButton listener; onClick checks
     * it again before building the reset request.
     */
    private boolean canSubmit;
    /**
     * sms and newPwd are snapshots of the two fields, refreshed only when the listener reports
     * both filled; the submit request uses these, not the live field text.
     */
    private String sms;
    private String newPwd;
    /**
     * Starts as the intent's value and can be replaced later by smsSuccess.
     */
    private String randomCode;
    private String phoneNum;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * True while the new password is shown in plain text; it starts true, as the field starts
     * visible, so the first tap hides it.
     */
    private boolean mPasswordVisible = true;//改动密码可见的标志
    /**
     * Paint of the new-password field, kept so fake bold can be set again after each input-type
     * change.
     */
    TextPaint paint;

    @Override
    protected RetrieveSmsPwdPresenter createPresenter() {
        return new RetrieveSmsPwdPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_getSms) {
            //获取验证码
            SendSmsReq smsReq = new SendSmsReq();
            smsReq.setMsgType(1);
            // Removes leading, trailing and inner spaces, so "12 34 56" goes out as "123456";
            // phoneNum must be non-null here, and it comes only from the intent extra.
            smsReq.setUserMobile(phoneNum.trim().replaceAll(" ", ""));
            mPresenter.sendASms(smsReq);
            dialog.show();
        } else if (id == R.id.btn_retrieve_submit) {
            //提交
            if (canSubmit) {
                RetrievePwdReq req = new RetrievePwdReq();
                req.setNewPassword(newPwd);
                req.setRandomCode(randomCode);
                req.setUserMobile(phoneNum.trim().replaceAll(" ", ""));
                req.setVerificationCode(sms);
                mPresenter.retrievePwd(req);
            }
        } else if (id == R.id.img_delete_pwd) {
            edt_new_pwd.setText("");
        } else if (id == R.id.img_delete_sms) {
            edt_sms.setText("");
        } else if (id == R.id.img_show_newPwd) {
            if (mPasswordVisible) {
                mPasswordVisible = false;
                //隐藏密码
                img_show_newPwd.setImageResource(R.mipmap.icon_display_pwd);
                edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mPasswordVisible = true;
                //显示密码
                img_show_newPwd.setImageResource(R.mipmap.icon_hide_exhibition);
                edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Fake bold is set again after the input type switch, matching the setting made in
            // initView.
            paint.setFakeBoldText(true);
        }
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> finish());

        tv_retrieve_phone = findViewById(R.id.tv_retrieve_phone);
        tv_getSms = findViewById(R.id.tv_getSms);
        edt_sms = findViewById(R.id.edt_sms);
        edt_new_pwd = findViewById(R.id.edt_new_pwd);
        img_delete_pwd = findViewById(R.id.img_delete_pwd);
        img_delete_sms = findViewById(R.id.img_delete_sms);
        btn_retrieve_submit = findViewById(R.id.btn_retrieve_submit);
        img_show_newPwd = findViewById(R.id.img_show_newPwd);

        tv_getSms.setOnClickListener(this);
        btn_retrieve_submit.setOnClickListener(this);
        img_delete_pwd.setOnClickListener(this);
        img_delete_sms.setOnClickListener(this);
        img_show_newPwd.setOnClickListener(this);

        // The field starts in visible mode, matching mPasswordVisible = true, with the same icon
        // the toggle sets for that state.
        img_show_newPwd.setImageResource(R.mipmap.icon_hide_exhibition);
        paint = edt_new_pwd.getPaint();
        edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        paint.setFakeBoldText(true);//字体加粗

        CheckEditForButton checkEditForButton = new CheckEditForButton(btn_retrieve_submit);
        checkEditForButton.addEditText(edt_sms, edt_new_pwd);
        // When allFilled is true the listener also copies both fields into sms and newPwd; when
        // false the old snapshots are left as they were.
        checkEditForButton.setListener(allFilled -> {
            if (allFilled) {
                canSubmit = true;
                sms = edt_sms.getText().toString();
                newPwd = edt_new_pwd.getText().toString();
                btn_retrieve_submit.setEnabled(true);
            } else {
                canSubmit = false;
                btn_retrieve_submit.setEnabled(false);
            }
        });
        // Across the three callbacks the delete icon ends up hidden only when the field is empty
        // after the edit: deleting the last character of "a" shows it in before and on, then
        // afterTextChanged sees "" and hides it.
        edt_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(s)) {
                    img_delete_pwd.setVisibility(View.GONE);
                } else {
                    img_delete_pwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_pwd.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edt_new_pwd.getText().toString())) {
                    img_delete_pwd.setVisibility(View.GONE);
                } else {
                    img_delete_pwd.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same delete-icon logic as the password field, except that beforeTextChanged reads the
        // field's current text instead of the passed sequence.
        edt_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edt_sms.getText().toString())) {
                    img_delete_sms.setVisibility(View.GONE);
                } else {
                    img_delete_sms.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_sms.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edt_sms.getText().toString())) {
                    img_delete_sms.setVisibility(View.GONE);
                } else {
                    img_delete_sms.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null for a missing key, so both keys must match the extras put by
        // the opening screen.
        randomCode = getIntent().getStringExtra("retrieveRandomCode");
        phoneNum = getIntent().getStringExtra("retrievePhone");
        // Needs tv_retrieve_phone and tv_getSms to have been found by initView already.
        tv_retrieve_phone.setText("短信验证码已发送 " + phoneNum);

        // 60000 ms in total with a 1000 ms tick gives a 60-second countdown; it starts as soon as
        // the screen opens, and the tv_getSms tap handler does not start it again.
        countDownTimerUtils = new CountDownTimerUtils(tv_getSms, 60000, 1000);
        countDownTimerUtils.start();
    }

    @Override
    public void retrieveSuccess(BaseRes.PayloadBean bean) {
        ToastUtils.showShort("修改成功");
        ActivityPageManager.getInstance().finishAllActivity();
        LoginActivity.openLoginActivity(this);
    }

    @Override
    public void retrieveFail(String responseMsg) {
        ToastUtils.showShort(responseMsg);
    }

    @Override
    public void smsSuccess(SmsRes.PayloadBean smsRes) {
        // The next submit sends this code together with the SMS code from the resend, instead of
        // the code from the intent.
        randomCode = smsRes.getRandomCode();
    }

    @Override
    public void smsFail(String responseMsg) {
        ToastUtils.showShort(responseMsg);
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Dismisses only a non-null dialog that is currently showing, so repeated calls do
        // nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_retrieve_sms_pwd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in initData; the null check covers a destroy that happens
        // before initData has run.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }

}
