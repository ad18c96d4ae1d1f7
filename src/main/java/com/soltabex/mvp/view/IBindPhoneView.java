/*
 * Two steps for binding a phone: requesting an SMS code and submitting the bind, each with a
 * success and a failure-message callback.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.login.res.BindPhoneRes;
import com.soltabex.bean.login.res.SmsRes;

public interface IBindPhoneView extends IBaseMvpView {
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
    void bindPhoneSuccess(BindPhoneRes.PayloadBean result);
    void bindPhoneFail(String message);
}
