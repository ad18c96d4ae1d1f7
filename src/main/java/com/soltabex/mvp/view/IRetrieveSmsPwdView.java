/*
 * Two steps: requesting an SMS code, then submitting the retrieval, each with a success and a
 * failure-message callback.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.res.SmsRes;

public interface IRetrieveSmsPwdView extends IBaseMvpView {
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
    void retrieveSuccess(BaseRes.PayloadBean result);
    void retrieveFail(String message);
}
