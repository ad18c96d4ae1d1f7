/*
 * Two steps for unbinding a phone: requesting an SMS code and submitting the unbind, each with a
 * success and a failure-message callback.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.res.SmsRes;

public interface IUnbindPhoneView extends IBaseMvpView {
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
    void unbindPhoneSuccess(BaseRes.PayloadBean result);
    void unbindPhoneFail(String message);
}
