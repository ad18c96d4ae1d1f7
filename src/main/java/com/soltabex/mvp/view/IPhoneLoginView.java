package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.login.res.UserAgreementRes;

/**
 * Phone login callbacks: login, agreement fetch with its type, and SMS code requests.
 */
public interface IPhoneLoginView extends IBaseMvpView {
    void loginSuccess(LoginRes.PayloadBean result);
    void loginFail(String message);
    void obtainSuccess(UserAgreementRes.PayloadBean result,String type);
    void obtainFail(String message);
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
}
