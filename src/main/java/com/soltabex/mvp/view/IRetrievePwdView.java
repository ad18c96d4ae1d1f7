/*
 * Handles only the SMS code request, reporting its payload or a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.login.res.SmsRes;

public interface IRetrievePwdView extends IBaseMvpView {
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
}
