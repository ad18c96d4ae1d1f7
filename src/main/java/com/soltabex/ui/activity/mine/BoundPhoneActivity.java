/*
 * Checks the currently bound phone number by SMS before it moves on to the phone-change screen.
 * Tapping the code button asks the presenter to send an SMS of type 1 to the number from the
 * Intent. smsSuccess stores the returned random code and opens a SmsCodeDialog. When input
 * completes, inputComplete sends the random code, the number and the typed code to unbindPhone.
 * Success opens ChangePhoneActivity and finishes this screen.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.UnbindPhonePresenter;
import com.soltabex.mvp.view.IUnbindPhoneView;
import com.soltabex.utils.ToastUtil;
import com.soltabex.widget.SmsCodeDialog;

public class BoundPhoneActivity extends BaseMvpActivity<IUnbindPhoneView, UnbindPhonePresenter> implements IUnbindPhoneView, SmsCodeDialog.InputCompleteListener {

    private TitleBar titleBar;
    private Button btn_getSMScode;
    private TextView t_phone;
    private String sms;
    private String phone;
    private SmsCodeDialog smsCodeDialog;
    /**
     * Overwritten by each smsSuccess, so after a resend the newest random code is the one
     * inputComplete sends.
     */
    private String randomCode;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getSMScode:
                SendSmsReq sendSmsReq = new SendSmsReq();
                sendSmsReq.setMsgType(1);
                sendSmsReq.setUserMobile(phone);
                mPresenter.sendSms(sendSmsReq);
                break;
        }
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("BOUND_PHONE");
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("手机号码");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            // Back does more than finish: it starts SettingActivity, finishes this screen, and
            // turns off the transition animation.
            startActivity(new Intent(BoundPhoneActivity.this, SettingActivity.class));
            finish();
            overridePendingTransition(0, 0);
        });
        btn_getSMScode = findViewById(R.id.btn_getSMScode);
        t_phone = findViewById(R.id.t_phone);
        // Masks the middle digits: 12345678901 becomes "123 **** 8901". phone must be non-null and
        // at least 11 characters long, or substring throws; any characters after index 10 are not
        // shown.
        String strPhone = phone.substring(0, 3) + " **** " + phone.substring(7, 11);
        t_phone.setText(strPhone);
        btn_getSMScode.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void unbindPhoneSuccess(BaseRes.PayloadBean data) {
        // Only a successful check reaches the change screen, and this screen is removed from the
        // back stack.
        startActivity(new Intent(BoundPhoneActivity.this, ChangePhoneActivity.class));
        finish();
    }

    @Override
    public void unbindPhoneFail(String errorMsg) {
        // Every unbind failure shows the same wrong-code message, and errorMsg itself is never
        // displayed.
        ToastUtil.showCenterToast("验证码输入错误");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_phone;
    }

    @Override
    protected UnbindPhonePresenter createPresenter() {
        return new UnbindPhonePresenter();
    }

    @Override
    public void smsSuccess(SmsRes.PayloadBean data) {
        randomCode = data.getRandomCode();
        // A resend's dialog takes the place of the earlier one.
        if (smsCodeDialog != null) {
            smsCodeDialog.dismiss();
        }
        smsCodeDialog = new SmsCodeDialog(BoundPhoneActivity.this, R.style.dialog);
        smsCodeDialog.setBackground(R.drawable.bg_grey_corners);
        smsCodeDialog.setInputCompleteListener(BoundPhoneActivity.this);
        smsCodeDialog.setTitle("短信验证码已发送" + phone);
        smsCodeDialog.setOnCountdownclickListener(new SmsCodeDialog.onCountdownclickListener() {
            @Override
            public void onCountDown() {
                // The resend goes out like the first send; its success opens a fresh code dialog
                // with the new random code.
                SendSmsReq sendSmsReq = new SendSmsReq();
                sendSmsReq.setMsgType(1);
                sendSmsReq.setUserMobile(phone);
                mPresenter.sendSms(sendSmsReq);
                // The countdown restarts at once, before the resend's result arrives.
                smsCodeDialog.countDown();
            }
        });
        smsCodeDialog.show();
    }

    @Override
    public void smsFail(String errorMsg) {
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void inputComplete() {
        ChangePhoneReq changePhoneReq = new ChangePhoneReq();
        changePhoneReq.setRandomCode(randomCode);
        changePhoneReq.setUserMobile(phone);
        // Reads the typed code from the current dialog. smsSuccess always creates that dialog
        // before any input can complete.
        changePhoneReq.setVerificationCode(smsCodeDialog.getEditContent());
        mPresenter.unbindPhone(changePhoneReq);
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }

    @Override
    public void cancelLoadDialog() {

    }

    @Override
    public Dialog getLoadDialog() {
        // Returns null because this screen provides no load dialog of its own.
        return null;
    }
}
