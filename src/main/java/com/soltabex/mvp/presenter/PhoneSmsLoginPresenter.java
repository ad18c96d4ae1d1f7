/*
 * Sends an SMS code, logs in with phone and code, and fetches the user agreement for
 * IPhoneLoginView. It uses the same model classes as LoginPresenter, but through its own
 * instances. Only the login call dismisses the loading dialog, while the SMS and agreement
 * requests just report to the view.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.PhoneSmsLoginReq;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.login.res.UserAgreementRes;
import com.soltabex.mvp.model.impl.PhoneSmsLoginImpl;
import com.soltabex.mvp.model.impl.SendSmsImpl;
import com.soltabex.mvp.model.impl.UserAMImpl;
import com.soltabex.mvp.view.IPhoneLoginView;

/**
 * Presenter for the standalone phone SMS login screen.
 */
public class PhoneSmsLoginPresenter extends BaseMvpPresenter<IPhoneLoginView> {
    private PhoneSmsLoginImpl phoneSmsLogin = new PhoneSmsLoginImpl();
    private SendSmsImpl sendSmsImpl = new SendSmsImpl();
    private UserAMImpl userAMImpl = new UserAMImpl();

    public void sendASms(SendSmsReq req) {
        sendSmsImpl.handleSendSms(req, new OnLoadDatasListener<SmsRes.PayloadBean>() {
            @Override
            public void onSuccess(SmsRes.PayloadBean result) {
                getView().smsSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().smsFail(msg);
            }
        });
    }

    /**
     * The dialog is closed before the view is called in both branches, and the result goes to
     * loginSuccess or loginFail.
     */
    public void smsPhoneLogin(PhoneSmsLoginReq req) {
        phoneSmsLogin.handleLogin(req, new OnLoadDatasListener<LoginRes.PayloadBean>() {
            @Override
            public void onSuccess(LoginRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().loginSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().loginFail(msg);
            }
        });
    }


    /**
     * Unlike LoginPresenter's version, this method never dismisses the loading dialog, so a view
     * that shows one before this call must close it itself. type is echoed back only on success.
     */
    public void obtainAgreement(String type) {
        userAMImpl.handleUserAgreeM(new OnLoadDatasListener<UserAgreementRes.PayloadBean>() {
            @Override
            public void onSuccess(UserAgreementRes.PayloadBean result) {
                getView().obtainSuccess(result, type);
            }

            @Override
            public void onFailure(String msg) {
                getView().obtainFail(msg);
            }
        });
    }
}
