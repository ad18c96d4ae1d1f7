/*
 * Reports an automatic login: the login payload on success, or a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.login.res.LoginRes;

public interface IAutoLoginView extends IBaseMvpView {
    void autoLoginSuccess(LoginRes.PayloadBean result);
    void autoLoginFail(String message);
}
