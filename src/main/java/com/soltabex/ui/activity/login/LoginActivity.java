/*
 * Runs the login screen, which offers two modes: an SMS code sent to a phone number, or an account
 * with a password. Field validators turn each mode's button on and off and record the entered
 * values, and a button tap sends a request only when the agreement box is also ticked. The
 * presenter answers through the ILoginView callbacks: a login success stores the user data and
 * registers a push ID, and jgRegIdSuccess then decides which screen opens next. Tapping either
 * agreement link fetches that agreement, and obtainSuccess opens it in a web view, as a URL or as
 * HTML.
 */
package com.soltabex.ui.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.JgRegIdReq;
import com.soltabex.bean.login.req.LoginReq;
import com.soltabex.bean.login.req.PhoneSmsLoginReq;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.login.res.UserAgreementRes;
import com.soltabex.mvp.presenter.LoginPresenter;
import com.soltabex.mvp.view.ILoginView;
import com.soltabex.push.PushUtils;
import com.soltabex.ui.activity.message.WebviewActivity;
import com.soltabex.utils.CheckEditForButton;
import com.soltabex.utils.CountDownTimerUtils;
import com.soltabex.utils.EdittextChangedListener;
import com.soltabex.utils.RegulaUtil;
import com.soltabex.utils.SpUtils;
import com.soltabex.utils.Util;
import com.soltabex.widget.MyDialogBuilder;

public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {
    /**
     * These two values are written to loginType when the user switches tabs; no other code in this
     * class reads them.
     */
    private static final String PhoneLOGIN = "PhoneLOGIN";
    private static final String SmsLOGIN = "SmsLOGIN";
    private LinearLayout llSmsLogin, llPwdLogin,ll_login_sms,ll_login_pwd;
    /**
     * Starts in SMS mode, which matches initView showing the SMS panel and its underline first.
     */
    private String loginType = SmsLOGIN;
    private AppCompatEditText phoneNumberEditText;
    private EditText edt_sms, edt_login_pwd,edtAccount;
    private TextView tv_getSms,login_retrieve_pwd;
    private ImageView imgAgreement, img_delete_pwd,img_delete_phone,img_delete_b2b,img_show_pwd,img_delete_sms;
    private TextView spanText, tv_login_pwd_login, tv_login_sms_login;
    private Button btn_smsLogin,btn_accountLogin;
    /**
     * isAgreement is flipped both by the checkbox image and by the leading words of the agreement
     * text. The other two flags copy the last validity result from each CheckEditForButton, and
     * onClick needs them before it builds a request.
     */
    private boolean isAgreement,isSmsLogin,isAccountLogin;

    private View img_pwd_line,img_sms_line;
    /**
     * Paint of the password field, kept here so onClick can set fake bold on it again after each
     * input type change.
     */
    TextPaint paint;
    /**
     * account, pwd, phoneNum and sms are captured only inside the validator listeners when a
     * result is valid. A login request therefore sends the text as it was at the last valid check.
     */
    private String account;
    private String pwd;
    private String phoneNum;
    private String sms;
    /**
     * Returned by smsSuccess and sent with the SMS login request. It stays null until a code has
     * been requested.
     */
    private String randomCode;
    /**
     * A new timer is created on each successful code request; smsLoginFail and onDestroy cancel
     * it.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private MyDialogBuilder mMyDialogBuilder_exit;
    /**
     * Saved by both login-success callbacks so that jgRegIdSuccess, which runs after the push
     * registration request, can pick the next screen.
     */
    LoginRes.PayloadBean loginRes;
    /**
     * Tracks whether the password is shown in plain text. It starts false, which matches the
     * hidden input type set in initView.
     */
    private boolean mPasswordVisible;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initImmersionBar() {
        // Makes the layout fit the system windows and colours the status bar gray with dark icons.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.gray).statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Every clickable view registered below sends its clicks to this activity's onClick, which
        // switches on the view id.
        spanText = findViewById(R.id.span_text);
        llSmsLogin = findViewById(R.id.login_sms_login);
        llPwdLogin = findViewById(R.id.login_pwd_login);
        ll_login_sms = findViewById(R.id.ll_login_sms);
        ll_login_pwd = findViewById(R.id.ll_login_pwd);
        phoneNumberEditText = findViewById(R.id.text_phone_login);
        edtAccount = findViewById(R.id.text_account);
        edt_sms = findViewById(R.id.edt_sms);
        edt_login_pwd = findViewById(R.id.edt_login_pwd);
        tv_getSms = findViewById(R.id.tv_getSms);
        imgAgreement = findViewById(R.id.img_btn_sel_pbox);
        img_delete_pwd = findViewById(R.id.img_delete_pwd);
        img_delete_sms = findViewById(R.id.img_delete_sms);
        img_delete_phone = findViewById(R.id.img_delete_phone);
        img_delete_b2b = findViewById(R.id.img_delete_b2b);
        img_show_pwd = findViewById(R.id.img_show_pwd);
        img_pwd_line = findViewById(R.id.img_pwd_line);
        img_sms_line = findViewById(R.id.img_sms_line);
        tv_login_sms_login = findViewById(R.id.tv_login_sms_login);
        tv_login_pwd_login = findViewById(R.id.tv_login_pwd_login);
        login_retrieve_pwd = findViewById(R.id.login_retrieve_pwd);
        btn_smsLogin = findViewById(R.id.btn_smsLogin);
        btn_accountLogin = findViewById(R.id.btn_accountLogin);

        llSmsLogin.setOnClickListener(this);
        llPwdLogin.setOnClickListener(this);
        imgAgreement.setOnClickListener(this);
        img_delete_pwd.setOnClickListener(this);
        img_delete_phone.setOnClickListener(this);
        img_delete_b2b.setOnClickListener(this);
        img_show_pwd.setOnClickListener(this);
        tv_getSms.setOnClickListener(this);
        btn_smsLogin.setOnClickListener(this);
        btn_accountLogin.setOnClickListener(this);
        login_retrieve_pwd.setOnClickListener(this);
        img_delete_sms.setOnClickListener(this);

        // Initial tab state: SMS panel visible with its underline, and the SMS tab label dark
        // while the password tab label is gray.
        ll_login_sms.setVisibility(View.VISIBLE);
        ll_login_pwd.setVisibility(View.GONE);
        img_sms_line.setVisibility(View.VISIBLE);
        img_pwd_line.setVisibility(View.GONE);
        tv_login_sms_login.setTextColor(getResources().getColor(R.color.text_22));
        tv_login_pwd_login.setTextColor(getResources().getColor(R.color.text_99));

        // Both buttons start disabled. Only the CheckEditForButton listeners enable them, once the
        // paired fields are valid.
        btn_smsLogin.setEnabled(false);
        btn_accountLogin.setEnabled(false);

        img_show_pwd.setImageResource(R.mipmap.icon_display_pwd);
        // The password starts masked, with the "show" icon displayed.
        edt_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        paint = edt_login_pwd.getPaint();
        paint.setFakeBoldText(true);

        // Each hint is wrapped in a 17sp AbsoluteSizeSpan that covers the whole string, so the
        // hint size is fixed and does not follow the field's text size.
        SpannableString ss = new SpannableString("输入手机号");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(17, true);//true表示单位是sp
        ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneNumberEditText.setHint(new SpannedString(ss));

        SpannableString ss2 = new SpannableString("输入验证码");
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(17, true);//true表示单位是sp
        ss2.setSpan(absoluteSizeSpan2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edt_sms.setHint(new SpannedString(ss2));

        SpannableString ss3 = new SpannableString("输入手机号/B2B账号");
        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(17, true);//true表示单位是sp
        ss3.setSpan(absoluteSizeSpan3, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtAccount.setHint(new SpannedString(ss3));

        SpannableString ss4 = new SpannableString("输入密码");
        AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(17, true);//true表示单位是sp
        ss4.setSpan(absoluteSizeSpan4, 0, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edt_login_pwd.setHint(new SpannedString(ss4));

        // The span offsets are character indexes into this 24-character string. 0–5 covers the
        // first five characters, 6–17 covers the eleven-character agreement title, and 20–24
        // covers the last four, the privacy policy title. Index 5 and 17–19 are the separating
        // space, connector and space. If the text changes, these offsets must be recounted.
        SpannableString spannableString = new SpannableString("勾选即同意 云合付商家平台服务协议 和 隐私政策");
        //设置TextView可点击
        userClickableSpan spanUser = new userClickableSpan();
        //设置TextView可点击
        privacyClickableSpan spanPrivacy = new privacyClickableSpan();
        //设置部分文字的前景色
        spannableString.setSpan(new checkClickableSpan(), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanUser, 6, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPrivacy, 20, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //配置给TextView
        spanText.setMovementMethod(LinkMovementMethod.getInstance());
        spanText.setHighlightColor(Color.TRANSPARENT);
        spanText.setText(spannableString);

        //账号密码登录
        CheckEditForButton checkAccountEdit = new CheckEditForButton(btn_accountLogin);
        // Password mode: the account field and the password field together decide whether
        // btn_accountLogin is enabled.
        checkAccountEdit.addEditText(edtAccount,edt_login_pwd);
        checkAccountEdit.setListener(isValid->{

            // When valid, the current account and password are copied into fields for onClick to
            // use later. When invalid, the old copies are left as they are, but the cleared flag
            // blocks their use.
            if (isValid){
                isAccountLogin = true;
                account = edtAccount.getText().toString();
                pwd = edt_login_pwd.getText().toString();
                btn_accountLogin.setEnabled(true);
            }else {
                isAccountLogin = false;
                btn_accountLogin.setEnabled(false);
            }

        });

        //短信验证码登录
        CheckEditForButton checkSmsEdit = new CheckEditForButton(btn_smsLogin);
        // SMS mode: the phone field and the code field together decide whether btn_smsLogin is
        // enabled.
        checkSmsEdit.addEditText(phoneNumberEditText,edt_sms);
        checkSmsEdit.setListener(isValid -> {
            if (isValid){
                isSmsLogin = true;
                // Strips the spaces that the formatter in initData inserts, so "123 4567 8901" is
                // stored as "12345678901".
                phoneNum = phoneNumberEditText.getText().toString().trim().replaceAll(" ", "");
                sms = edt_sms.getText().toString();
                btn_smsLogin.setEnabled(true);
            }else {
                isSmsLogin = false;
                btn_smsLogin.setEnabled(false);
            }
        });


        // Shows the clear icon only while the field has text. onTextChanged shows it
        // unconditionally, and afterTextChanged then hides it again if the edit left the field
        // empty.
        edt_login_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edt_login_pwd.getText().toString())) {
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
                if (StringUtils.isEmpty(edt_login_pwd.getText().toString())) {
                    img_delete_pwd.setVisibility(View.GONE);
                } else {
                    img_delete_pwd.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same clear-icon rule for the phone field. This watcher is added before the formatting
        // watcher in initData, so it runs first on each edit.
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(phoneNumberEditText.getText().toString())) {
                    img_delete_phone.setVisibility(View.GONE);
                } else {
                    img_delete_phone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_phone.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(phoneNumberEditText.getText().toString())) {
                    img_delete_phone.setVisibility(View.GONE);
                } else {
                    img_delete_phone.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same clear-icon rule for the account field, driving img_delete_b2b.
        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edtAccount.getText().toString())) {
                    img_delete_b2b.setVisibility(View.GONE);
                } else {
                    img_delete_b2b.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_b2b.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edtAccount.getText().toString())) {
                    img_delete_b2b.setVisibility(View.GONE);
                } else {
                    img_delete_b2b.setVisibility(View.VISIBLE);
                }
            }
        });


        // The SMS code field gets its clear-icon behaviour from the shared EdittextChangedListener
        // instead of an inline watcher.
        EdittextChangedListener smsClearText =new EdittextChangedListener(edt_sms,img_delete_sms);
        edt_sms.addTextChangedListener(smsClearText);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Calls SpUtils.clearAll each time the screen initializes. The same call is made before an
        // SMS code request and after a failed push registration.
        SpUtils.clearAll();

        // formats the phone number as "xxx xxxx xxxx" while typing
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() != 0) {
                    StringBuilder nums = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // Spaces are kept only at indexes 3 and 8; all other spaces are dropped.
                        // After each append, if the result is 4 or 9 characters long and does not
                        // end in a space, a space is inserted before the last character. Example:
                        // typing "1234" builds "123" and then "1234", which becomes "123 4".
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            nums.append(s.charAt(i));
                            if (nums.length() == 4 || nums.length() == 9) {
                                char c = nums.charAt(nums.length() - 1);
                                if (' ' != c) {
                                    nums.insert(nums.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    if (!nums.toString().equals(s.toString())) {
                        // The cursor normally goes just after the edited character. If that
                        // position now holds a space, it moves one further on an insert (before ==
                        // 0) or one back on a delete. Other deletions step back by one. Example:
                        // typing the 4th digit gives start 3, so index 4; position 3 is a space
                        // with before 0, so index becomes 5, the end of "123 4".
                        int index = start + 1;
                        if (start < nums.length() && nums.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        // setText resets the selection, so the cursor position computed above must
                        // be applied after it; a dropped space leaves the text shorter than the edit.
                        phoneNumberEditText.setText(nums.toString());
                        // Clamped to the new length, because dropping stray spaces can make the
                        // text shorter than the computed index.
                        phoneNumberEditText.setSelection(Math.min(index, nums.length()));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_smsLogin://验证码登录

                // A valid form without the agreement ticked only shows a toast. An invalid form
                // does nothing here, since its button is disabled anyway.
                if (isSmsLogin && isAgreement) {
                    PhoneSmsLoginReq phoneSmsLoginReq = new PhoneSmsLoginReq();
                    // The same fixed location string is sent by both login types. The request also
                    // carries the randomCode from the last successful code request.
                    phoneSmsLoginReq.setLoginGps("121.097736,31.273383");
                    phoneSmsLoginReq.setVerificationCode(sms);
                    phoneSmsLoginReq.setUserMobile(phoneNum);
                    phoneSmsLoginReq.setRandomCode(randomCode);
                    mPresenter.smsPhoneLogin(phoneSmsLoginReq);
                    // The loading dialog is shown after the request is handed to the presenter;
                    // cancelLoadDialog is what dismisses it.
                    dialog.show();
                }else if (isSmsLogin){
                    ToastUtils.showShort("请勾选同意“云合付商家平台服务协议”和“隐私政策”后进行登录");
                }

                break;


            case R.id.btn_accountLogin://密码登录
                // Same gate as SMS login: the password form must be valid and the agreement
                // ticked, otherwise a toast appears only when the form is valid.
                if (isAccountLogin && isAgreement) {
                    LoginReq loginReq = new LoginReq();
                    loginReq.setLoginGps("121.097736,31.273383");
                    loginReq.setUserAccount(account);
                    loginReq.setUserPassword(pwd);
                    mPresenter.login(loginReq);
                    dialog.show();
                }else if (isAccountLogin){
                    ToastUtils.showShort("请勾选同意“云合付商家平台服务协议”和“隐私政策”后进行登录");
                }
                break;

            // Switching tabs only swaps visibility and label colours. Neither panel's input is
            // cleared, so each mode keeps what was typed.
            case R.id.login_sms_login://短信验证码登录
                loginType = SmsLOGIN;
                tv_login_sms_login.setTextColor(getResources().getColor(R.color.text_22));
                tv_login_pwd_login.setTextColor(getResources().getColor(R.color.text_99));
                ll_login_sms.setVisibility(View.VISIBLE);
                ll_login_pwd.setVisibility(View.GONE);
                img_sms_line.setVisibility(View.VISIBLE);
                img_pwd_line.setVisibility(View.GONE);
                break;
            case R.id.login_pwd_login://密码登录
                loginType = PhoneLOGIN;
                tv_login_sms_login.setTextColor(getResources().getColor(R.color.text_99));
                tv_login_pwd_login.setTextColor(getResources().getColor(R.color.text_22));
                ll_login_sms.setVisibility(View.GONE);
                ll_login_pwd.setVisibility(View.VISIBLE);
                img_sms_line.setVisibility(View.GONE);
                img_pwd_line.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_getSms://获取短信验证码
                // Util.isFastClick must return true for the request to go ahead; otherwise the tap
                // is dropped.
                if (!Util.isFastClick()) {
                    return;
                }
                // The phone number is stripped of formatting spaces, then must be non-empty and
                // pass RegulaUtil.isMatchered before any request is sent.
                if (StringUtils.isEmpty(phoneNumberEditText.getText().toString().trim().replaceAll(" ", "")) || !RegulaUtil.isMatchered(phoneNumberEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    ToastUtils.showShort("手机号输入有误，请重新输入");
                } else {
                    SpUtils.clearAll();
                    SendSmsReq sendSmsReq = new SendSmsReq();
                    sendSmsReq.setMsgType(1);
                    sendSmsReq.setUserMobile(phoneNumberEditText.getText().toString().trim().replaceAll(" ", ""));
                    mPresenter.sendASms(sendSmsReq);
                }

                break;
            case R.id.img_btn_sel_pbox:
                // Toggles the agreement flag and icon. checkClickableSpan repeats this same logic,
                // so the two must stay in step.
                if (isAgreement) {
                    isAgreement = false;
                    imgAgreement.setImageResource(R.mipmap.icon_btn_unsel_pbox);
                } else {
                    isAgreement = true;
                    imgAgreement.setImageResource(R.mipmap.icon_btn_sel_pbox);

                }
                break;
            case R.id.img_delete_pwd:
                edt_login_pwd.setText("");
                break;

            case R.id.img_delete_phone:
                phoneNumberEditText.setText("");
                break;

            case R.id.img_delete_b2b:
                edtAccount.setText("");
                break;

            case R.id.img_show_pwd:

                // Swaps between masked and visible password input and updates the icon to match.
                // Fake bold is set on the saved paint after every swap, so both modes draw the
                // same weight.
                if (mPasswordVisible) {
                    mPasswordVisible = false;
                    img_show_pwd.setImageResource(R.mipmap.icon_display_pwd);
                    edt_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mPasswordVisible = true;
                    img_show_pwd.setImageResource(R.mipmap.icon_hide_exhibition);
                    edt_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                //变粗
                paint.setFakeBoldText(true);
                break;

            case R.id.login_retrieve_pwd://找回密码
                startActivity(new Intent(LoginActivity.this, RetrieveActivity.class));

                break;
            case R.id.img_delete_sms:
                edt_sms.setText("");
                break;

        }
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Checks for null and for a showing dialog, so calling this when nothing is on screen has
        // no effect.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void loginSuccess(LoginRes.PayloadBean payloadBean) {
        // Stores the login payload field by field. getAppConfig() must return a non-null map,
        // because three of its entries are read directly.
        SpUtils.SetConfigString("USER_INFO", JSON.toJSONString(payloadBean));
        SpUtils.SetConfigString("SHOP_ID", String.valueOf(payloadBean.getShopId()));
        SpUtils.SetConfigString("TOKEN", payloadBean.getAccessToken());
        SpUtils.SetConfigString("IS_BIND_PHONE", "" + payloadBean.getIsBindPhone());
        SpUtils.SetConfigString("APP_CONFIG", JSON.toJSONString(payloadBean.getAppConfig()));
        SpUtils.SetConfigString("YUYIN_KAIGUAN", JSON.toJSONString(payloadBean.getAppConfig().get("YUYIN_KAIGUAN")));
        SpUtils.SetConfigString("REC_PAY_FUN", JSON.toJSONString(payloadBean.getAppConfig().get("REC_PAY_FUN")));
        SpUtils.SetConfigString("REFUND_FUN", JSON.toJSONString(payloadBean.getAppConfig().get("REFUND_FUN")));
        SpUtils.SetConfigString("BOUND_PHONE", payloadBean.getUserMobile());
        SpUtils.SetConfigString("SUPERVISOR_STATUS",payloadBean.getIsSetUpDirectorPassword()+"");
        SpUtils.SetConfigString("USER_IMAGE", payloadBean.getUserImage());

        // The order matters: stored values are written first, then push setup runs, then the push
        // registration request goes out. Navigation happens only when jgRegIdSuccess answers.
        loginRes = payloadBean;
        PushUtils.initPushServer(this,SpUtils.getUserInfo("guid"));
        mPresenter.jgRegId(new JgRegIdReq(SpUtils.GetConfigString("REGID")));
    }

    @Override
    public void loginFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void smsLoginSuccess(LoginRes.PayloadBean payloadBean) {
        SpUtils.SetConfigString("USER_INFO", JSON.toJSONString(payloadBean));
        SpUtils.SetConfigString("SHOP_ID", String.valueOf(payloadBean.getShopId()));
        SpUtils.SetConfigString("TOKEN", payloadBean.getAccessToken());
        SpUtils.SetConfigString("IS_BIND_PHONE", "" + payloadBean.getIsBindPhone());
        SpUtils.SetConfigString("APP_CONFIG", JSON.toJSONString(payloadBean.getAppConfig()));
        SpUtils.SetConfigString("YUYIN_KAIGUAN", JSON.toJSONString(payloadBean.getAppConfig().get("YUYIN_KAIGUAN")));
        SpUtils.SetConfigString("REC_PAY_FUN", JSON.toJSONString(payloadBean.getAppConfig().get("REC_PAY_FUN")));
        SpUtils.SetConfigString("REFUND_FUN", JSON.toJSONString(payloadBean.getAppConfig().get("REFUND_FUN")));
        SpUtils.SetConfigString("BOUND_PHONE", payloadBean.getUserMobile());
        SpUtils.SetConfigString("SUPERVISOR_STATUS",payloadBean.getIsSetUpDirectorPassword()+"");
        SpUtils.SetConfigString("USER_IMAGE", payloadBean.getUserImage());

        loginRes = payloadBean;
        PushUtils.initPushServer(this,SpUtils.getUserInfo("guid"));
        mPresenter.jgRegId(new JgRegIdReq(SpUtils.GetConfigString("REGID")));
    }

    @Override
    public void smsLoginFail(String msg) {
        ToastUtils.showShort(msg);
        // On any failure except a message containing the wrong-code text, the countdown is
        // cancelled and its finish handling runs at once. On a wrong code the countdown keeps
        // running and the user can retype the code.
        if (!msg.contains("验证码错误") && countDownTimerUtils != null){
            countDownTimerUtils.cancel();
            countDownTimerUtils.onFinish();
        }
    }

    @Override
    public void smsSuccess(SmsRes.PayloadBean payloadBean) {
        // 60000 ms with 1000 ms ticks gives 60 one-second steps shown on tv_getSms. The returned
        // randomCode is kept for the next SMS login request.
        countDownTimerUtils = new CountDownTimerUtils(tv_getSms,60000L, 1000L);
        countDownTimerUtils.start();
        randomCode = payloadBean.getRandomCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the activity is destroyed, so no further ticks reach tv_getSms.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }

    @Override
    public void smsFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void obtainSuccess(UserAgreementRes.PayloadBean payloadBean,String type) {

        // type is "user" or "privacy", matching the string each span passed to obtainAgreement. A
        // URL found by Util.extractUrls is used first. Otherwise non-empty HTML content is used.
        // If there is neither, no screen opens.
        if ("user".equals(type)){

            boolean isContainsUrl = Util.extractUrls(payloadBean.getUSER_AGREEMENT().getAgreementUrl());
            Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);

            if (isContainsUrl){
                intent.putExtra("CONTENT_TYPE", "URL");
                intent.putExtra("CONTENT_TITLE", "云合付商家平台服务协议");
                intent.putExtra("NOTICE_CONTENT", payloadBean.getUSER_AGREEMENT().getAgreementUrl());
                startActivity(intent);
            }else if (!StringUtils.isEmpty(payloadBean.getUSER_AGREEMENT().getAgreementContent())){
                intent.putExtra("CONTENT_TYPE", "HTML");
                intent.putExtra("CONTENT_TITLE", "云合付商家平台服务协议");
                intent.putExtra("NOTICE_CONTENT", payloadBean.getUSER_AGREEMENT().getAgreementContent());
                startActivity(intent);
            }
        }

        // Follows the same URL-first, then HTML, then nothing order for the privacy agreement.
        if ("privacy".equals(type)){
            boolean isContainsUrl = Util.extractUrls(payloadBean.getPRIVACY_AGREEMENT().getAgreementUrl());
            Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
            if (isContainsUrl){
                intent.putExtra("CONTENT_TYPE", "URL");
                intent.putExtra("CONTENT_TITLE", "隐私政策");
                intent.putExtra("NOTICE_CONTENT", payloadBean.getPRIVACY_AGREEMENT().getAgreementUrl());
                startActivity(intent);
            }else if (!StringUtils.isEmpty(payloadBean.getPRIVACY_AGREEMENT().getAgreementContent())) {
                intent.putExtra("CONTENT_TYPE", "HTML");
                intent.putExtra("CONTENT_TITLE", "隐私政策");
                intent.putExtra("NOTICE_CONTENT", payloadBean.getPRIVACY_AGREEMENT().getAgreementContent());
                startActivity(intent);
            }
        }
    }

    @Override
    public void obtainFail(String msg) {
        ToastUtils.showShort(msg);

    }

    @Override
    public void jgRegIdSuccess(BaseRes.PayloadBean data) {
        // isBindPhone == 1 opens phone binding and leaves this screen in the back stack. Otherwise
        // isSetRequirePass == 1 opens password setup, and any other value opens the main screen;
        // those two routes call finish().
        if (loginRes.getIsBindPhone() == 1){
            startActivity(new Intent(LoginActivity.this,BindPhoneActivity.class));

        }else {
            if (loginRes.getIsSetRequirePass() == 1){
                startActivity(new Intent(LoginActivity.this,SetPwdActivity.class));
                finish();
            }else {
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                finish();
            }

        }

    }

    @Override
    public void jgRegIdFail(String msg) {
        ToastUtils.showShort(msg);
        // Clears stored values with SpUtils.clearAll and stays on this screen.
        SpUtils.clearAll();
    }

    /**
     * Reuses one MyDialogBuilder instance and resets its options on each call. Declining opens the
     * main screen and finishes this one. Accepting opens phone binding and keeps this screen open.
     */
    private void showAuthDialog() {
        if (mMyDialogBuilder_exit == null) {
            mMyDialogBuilder_exit = new MyDialogBuilder(this);
        }

        mMyDialogBuilder_exit.setCancelable(true);
        mMyDialogBuilder_exit.withDividerLineShow(true);
        mMyDialogBuilder_exit.withTitle("温馨提示");
        mMyDialogBuilder_exit.withContent("您还未进行身份认证，无法体验更多功能，是否立即认证");
        mMyDialogBuilder_exit.showAtCenter(true);
        mMyDialogBuilder_exit.withOppotion("暂不认证", v -> {
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
            mMyDialogBuilder_exit.dismiss();
            finish();

        });

        mMyDialogBuilder_exit.withNegativetion("立即认证", v -> {
            startActivity(new Intent(LoginActivity.this,BindPhoneActivity.class));
            mMyDialogBuilder_exit.dismiss();
        });
        mMyDialogBuilder_exit.show();
    }


    /**
     * Static helper for starting this screen from any Context.
     */
    public static void openLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * Draws the privacy policy words in red with no underline. A tap requests the "privacy"
     * agreement behind the same fast-click guard and shows the loading dialog; obtainSuccess
     * handles the result.
     */
    public class privacyClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#D0021B"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (!Util.isFastClick()) {
                return;
            }
            mPresenter.obtainAgreement("privacy");
            dialog.show();

        }
    }

    /**
     * Draws the agreement title in red with no underline. A tap requests the "user" agreement, and
     * obtainSuccess opens it.
     */
    public class userClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#D0021B"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (!Util.isFastClick()) {
                return;
            }
            mPresenter.obtainAgreement("user");
            dialog.show();
        }
    }

    /**
     * Covers the leading words of the agreement text: they are drawn gray, and a tap toggles the
     * agreement flag and checkbox image the same way the image itself does.
     */
    public class checkClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#999999"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (isAgreement) {
                isAgreement = false;
                imgAgreement.setImageResource(R.mipmap.icon_btn_unsel_pbox);
            } else {
                isAgreement = true;
                imgAgreement.setImageResource(R.mipmap.icon_btn_sel_pbox);
            }
        }
    }
}
