/*
 * Two requests: getting an SMS code and checking a code, each with a success and a failure-message
 * callback.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.res.SmsRes;

public interface IGetSmsView extends IBaseMvpView {
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
    void checkCodeSuccess(BaseRes.PayloadBean result);
    void checkCodeFail(String message);
}
