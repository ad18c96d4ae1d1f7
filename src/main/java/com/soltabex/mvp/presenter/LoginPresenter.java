/*
 * Handles the login screen's network calls: password login, SMS-code login, agreement fetch, SMS
 * sending and the JgRegIdReq submission, each through its own model field. Every method wraps its
 * model call in a listener that forwards the payload or the message to its own pair of view
 * callbacks. Both login paths and the agreement fetch dismiss the loading dialog in both branches.
 * SMS sending and jgRegId do not dismiss it, and the calls share no state.
 */
package com.soltabex.mvp.presenter;

import android.util.Log;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.JgRegIdReq;
import com.soltabex.bean.login.req.LoginReq;
import com.soltabex.bean.login.req.PhoneSmsLoginReq;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.login.res.UserAgreementRes;
import com.soltabex.mvp.model.impl.JgRegIdImpl;
import com.soltabex.mvp.model.impl.LoginModelImpl;
import com.soltabex.mvp.model.impl.PhoneSmsLoginImpl;
import com.soltabex.mvp.model.impl.SendSmsImpl;
import com.soltabex.mvp.model.impl.UserAMImpl;
import com.soltabex.mvp.view.ILoginView;

public class LoginPresenter extends BaseMvpPresenter<ILoginView> {
    private LoginModelImpl loginModel = new LoginModelImpl();
    private UserAMImpl userAMImpl = new UserAMImpl();
    private SendSmsImpl sendSmsImpl = new SendSmsImpl();
    private PhoneSmsLoginImpl phoneSmsLogin = new PhoneSmsLoginImpl();
    private JgRegIdImpl jgRegIdImpl = new JgRegIdImpl();

    /**
     * The dialog is closed before loginSuccess or loginFail runs, so the view handles the result
     * with the dialog already gone.
     */
    public void login(LoginReq req) {
        loginModel.handleLogin(req, new OnLoadDatasListener<LoginRes.PayloadBean>() {
            @Override
            public void onSuccess(LoginRes.PayloadBean result) {
                // the login payload holds session data, so only the outcome is logged
                Log.d("登录请求结果", "success");
                mView.cancelLoadDialog();
                getView().loginSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the success branch, the failure branch logs the server's message text
                // under its own tag.
                Log.d("登录失败", msg);
                mView.cancelLoadDialog();
                getView().loginFail(msg);
            }
        });
    }

    /**
     * Uses the same LoginRes payload as password login but reports to smsLoginSuccess and
     * smsLoginFail, so the view can tell which path produced the login.
     */
    public void smsPhoneLogin(PhoneSmsLoginReq req) {
        phoneSmsLogin.handleLogin(req, new OnLoadDatasListener<LoginRes.PayloadBean>() {
            @Override
            public void onSuccess(LoginRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().smsLoginSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().smsLoginFail(msg);
            }
        });
    }

    /**
     * type goes back to the view only with a successful result. Here the view is called first and
     * the dialog is dismissed afterwards, the reverse of the order in both login methods.
     */
    public void obtainAgreement(String type) {
        userAMImpl.handleUserAgreeM(new OnLoadDatasListener<UserAgreementRes.PayloadBean>() {
            @Override
            public void onSuccess(UserAgreementRes.PayloadBean result) {
                getView().obtainSuccess(result, type);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().obtainFail(msg);
                mView.cancelLoadDialog();
            }
        });
    }

    /**
     * This request never closes the loading dialog, so the view must close any dialog it showed
     * for it.
     */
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
     * Reports only to jgRegIdSuccess or jgRegIdFail. Nothing is logged and no dialog is touched.
     */
    public void jgRegId(JgRegIdReq req) {
        jgRegIdImpl.handleJgRegId(req, new OnLoadDatasListener<BaseRes.PayloadBean>() {
            @Override
            public void onSuccess(BaseRes.PayloadBean result) {
                getView().jgRegIdSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().jgRegIdFail(msg);
            }
        });
    }
}
