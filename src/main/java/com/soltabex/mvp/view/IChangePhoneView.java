/*
 * Two steps for changing the phone: requesting an SMS code and submitting the change, each
 * reporting a payload or a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.res.SmsRes;

public interface IChangePhoneView extends IBaseMvpView {
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
    void changePhoneSuccess(BaseRes.PayloadBean result);
    void changePhoneFail(String message);
}
