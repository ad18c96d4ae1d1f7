/*
 * Checks the user by SMS before opening SetSuperviorPwdActivity. On start it reads the bound phone
 * from SpUtils and asks the presenter to send a type-1 code. smsSuccess stores the returned random
 * code and starts the code view's countdown, and a countdown click sends again. When the code view
 * reports full input, inputComplete sends the phone, the random code and the typed code to
 * checkcode. Success opens the password screen and closes this one; a failure only shows the
 * message.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.GetSmsPresenter;
import com.soltabex.mvp.view.IGetSmsView;
import com.soltabex.utils.SpUtils;
import com.soltabex.utils.ToastUtil;
import com.soltabex.widget.SecurityCodeView;

public class GetSmsActivity extends BaseMvpActivity<IGetSmsView, GetSmsPresenter> implements IGetSmsView, SecurityCodeView.InputCompleteListener {

    private SecurityCodeView scv_edittext;
    private String phone;
    /**
     * Random code from the latest smsSuccess, sent with the typed code in inputComplete; it stays
     * null until a send succeeds.
     */
    private String smsRandomCode;

    @Override
    protected GetSmsPresenter createPresenter() {
        return new GetSmsPresenter();
    }

    @Override
    public void initView() {
        TitleBar titleBar;
        phone = SpUtils.GetConfigString("BOUND_PHONE");
        // With no stored phone, nothing is sent on start.
        if (!TextUtils.isEmpty(phone)) {
            SendSmsReq sendSmsReq = new SendSmsReq();
            sendSmsReq.setMsgType(1);
            sendSmsReq.setUserMobile(phone);
            mPresenter.sendSms(sendSmsReq);
        }

        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("获取短信校验码");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(view -> {
            // Back goes explicitly to SettingActivity, with the transition animation turned off,
            // rather than only finishing.
            startActivity(new Intent(this, SettingActivity.class));
            finish();
            overridePendingTransition(0, 0);
        });


        scv_edittext = findViewById(R.id.scv_codeview);
        // Shows the target number; nothing follows the text when no phone is stored.
        scv_edittext.setTitle("短信验证码已发送" + phone);
        scv_edittext.setInputCompleteListener(this);
        scv_edittext.setOnCountdownclickListener(new SecurityCodeView.onCountdownclickListener() {
            @Override
            public void onCountDown() {
                // A resend builds the same request as the first send; the new random code replaces
                // the old one in smsSuccess.
                SendSmsReq sendSmsReq = new SendSmsReq();
                sendSmsReq.setMsgType(1);
                sendSmsReq.setUserMobile(phone);
                mPresenter.sendSms(sendSmsReq);
            }
        });
    }


    @Override
    public void deleteContent(boolean isDelete) {

    }

    @Override
    public void inputComplete() {
        ChangePhoneReq changePhoneReq = new ChangePhoneReq();
        changePhoneReq.setUserMobile(phone);
        changePhoneReq.setRandomCode(smsRandomCode);
        // getEditContent returns the code typed into the view.
        changePhoneReq.setVerificationCode(scv_edittext.getEditContent());
        mPresenter.checkcode(changePhoneReq);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void checkCodeSuccess(BaseRes.PayloadBean payload) {
        ToastUtil.showCenterToast("验证码正确");
        startActivity(new Intent(this, SetSuperviorPwdActivity.class));
        finish();

    }

    @Override
    public void checkCodeFail(String message) {
        ToastUtil.showCenterToast(message);
    }


    @Override
    public void smsSuccess(SmsRes.PayloadBean payload) {
        smsRandomCode = payload.getRandomCode();
        // The countdown starts only after the server confirms the send.
        scv_edittext.countDown();
    }

    @Override
    public void smsFail(String message) {
        ToastUtil.showCenterToast(message);
        // On a failed send, the countdown is reset.
        scv_edittext.resetCountDown();
    }



    @Override
    public int getLayout() {
        return R.layout.activity_sms_check;
    }

    @Override
    public Dialog getLoadDialog() {
        // This screen uses no loading dialog, and cancelLoadDialog does nothing.
        return null;
    }

    @Override
    public void cancelLoadDialog() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
