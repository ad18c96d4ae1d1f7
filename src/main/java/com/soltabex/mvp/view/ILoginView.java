/*
 * Login screen callbacks for password login, fetching the user agreement with its type string,
 * requesting an SMS code, SMS login and the jgRegId request. Each of these has a failure callback
 * taking a message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.login.res.UserAgreementRes;

public interface ILoginView extends IBaseMvpView {
    void loginSuccess(LoginRes.PayloadBean result);
    void loginFail(String message);
    void obtainSuccess(UserAgreementRes.PayloadBean result,String type);
    void obtainFail(String message);
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
    /**
     * Receives the same LoginRes.PayloadBean as loginSuccess, so both login paths deliver one
     * result shape.
     */
    void smsLoginSuccess(LoginRes.PayloadBean result);
    void smsLoginFail(String message);
    void jgRegIdSuccess(BaseRes.PayloadBean result);
    void jgRegIdFail(String message);
}
