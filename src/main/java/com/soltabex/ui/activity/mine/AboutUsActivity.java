/*
 * Shows the about screen: a fixed version label, a row that opens CompanyQualificationActivity,
 * and a row that starts an XUpdate check whose CustomUpdateParser is given the inherited load
 * dialog. Presenter results come back through obtainSuccess, which opens WebviewActivity with the
 * user agreement or the privacy policy, and through obtainFail, which toasts the message. onResume
 * and onPause keep MarsServiceProxy's foreground flag in step with whether this screen is active.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.login.res.UserAgreementRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.AboutUsPresenter;
import com.soltabex.mvp.view.IAboutUsView;
import com.soltabex.ui.activity.message.WebviewActivity;
import com.soltabex.utils.Util;
import com.soltabex.xupdate.CustomUpdateParser;
import com.xuexiang.xupdate.XUpdate;

public class AboutUsActivity extends BaseMvpActivity<IAboutUsView, AboutUsPresenter> implements IAboutUsView{

    private LinearLayout ll_companyQua,ll_version;
    private TextView t_version;
    private TitleBar titleBar;

    @Override
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with onResume, so the flag reads false for as long as this screen is paused.
        MarsServiceProxy.inst.setForeground(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_companyQua:
                Intent companyQua = new Intent(AboutUsActivity.this, CompanyQualificationActivity.class);
                startActivity(companyQua);
                break;
            case R.id.ll_version:
                // The inherited dialog is shown with an empty title before the check starts, and
                // the same instance is passed to CustomUpdateParser below.
                dialog.setTitle("");
                dialog.show();
                // The endpoint comes from the update.url system property when it is set, otherwise
                // from the built-in default. Background update is enabled, and update() starts the
                // request.
                XUpdate.newBuild(AboutUsActivity.this)
                        .updateUrl(System.getProperty("update.url", "https://app-update.example:8553"))
                        .updateParser(new CustomUpdateParser(dialog))
                        .supportBackgroundUpdate(true)
                        .update();
                break;
        }
    }

    @Override
    public void initView() {
        t_version = findViewById(R.id.t_version);
        ll_companyQua = findViewById(R.id.ll_companyQua);
        ll_version = findViewById(R.id.ll_version);
        // The version label is a literal, so it changes only when this line is edited.
        t_version.setText("v1.3.2");

        ll_version.setOnClickListener(this);
        ll_companyQua.setOnClickListener(this);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("关于我们");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        // Back only finishes this activity and does not start another screen.
        titleBar.setLeftClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void obtainSuccess(UserAgreementRes.PayloadBean payloadBean, String code) {
        // code picks the payload part: "user" reads USER_AGREEMENT and "privacy" reads
        // PRIVACY_AGREEMENT. Any other code opens nothing. The two ifs are separate, but one
        // string can match only one of them.
        if ("user".equals(code)) {
            // If extractUrls reports a URL in agreementUrl, the webview gets CONTENT_TYPE "URL"
            // with that string. Otherwise it falls back to agreementContent as "HTML". If that
            // content is empty as well, no screen opens.
            boolean isContainsUrl = Util.extractUrls(payloadBean.getUSER_AGREEMENT().getAgreementUrl());
            Intent userAgreement = new Intent(AboutUsActivity.this, WebviewActivity.class);
            if (isContainsUrl) {
                userAgreement.putExtra("CONTENT_TYPE", "URL");
                userAgreement.putExtra("CONTENT_TITLE", "用户协议");
                userAgreement.putExtra("NOTICE_CONTENT", payloadBean.getUSER_AGREEMENT().getAgreementUrl());
                startActivity(userAgreement);
            } else {
                if (!StringUtils.isEmpty(payloadBean.getUSER_AGREEMENT().getAgreementContent())) {
                    userAgreement.putExtra("CONTENT_TYPE", "HTML");
                    userAgreement.putExtra("CONTENT_TITLE", "用户协议");
                    userAgreement.putExtra("NOTICE_CONTENT", payloadBean.getUSER_AGREEMENT().getAgreementContent());
                    startActivity(userAgreement);
                }
            }
        }
        if ("privacy".equals(code)) {
            // This branch uses the same URL-first, HTML-fallback rule as the user branch, but
            // reads the privacy payload and uses the privacy title.
            boolean isContainsUrl = Util.extractUrls(payloadBean.getPRIVACY_AGREEMENT().getAgreementUrl());
            Intent privacyProtocal = new Intent(AboutUsActivity.this, WebviewActivity.class);
            if (isContainsUrl) {
                privacyProtocal.putExtra("CONTENT_TYPE", "URL");
                privacyProtocal.putExtra("CONTENT_TITLE", "隐私政策");
                privacyProtocal.putExtra("NOTICE_CONTENT", payloadBean.getPRIVACY_AGREEMENT().getAgreementUrl());
                startActivity(privacyProtocal);
            } else {
                if (!StringUtils.isEmpty(payloadBean.getPRIVACY_AGREEMENT().getAgreementContent())) {
                    privacyProtocal.putExtra("CONTENT_TYPE", "HTML");
                    privacyProtocal.putExtra("CONTENT_TITLE", "隐私政策");
                    privacyProtocal.putExtra("NOTICE_CONTENT", payloadBean.getPRIVACY_AGREEMENT().getAgreementContent());
                    startActivity(privacyProtocal);
                }
            }
        }
    }

    @Override
    public void obtainFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public Dialog getLoadDialog() {
        // Shows the dialog as a side effect before returning it, so every call from the presenter
        // makes it visible.
        dialog.show();
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // The null and isShowing checks make this a no-op when there is no dialog or it is already
        // closed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }
}
