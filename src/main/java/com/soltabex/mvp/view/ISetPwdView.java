/*
 * Reports a password modify request: the whole response, or a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.login.res.SetPwdRes;

public interface ISetPwdView  extends IBaseMvpView {
    void modifySuccess(SetPwdRes result);
    void modifyFail(String message);
}
