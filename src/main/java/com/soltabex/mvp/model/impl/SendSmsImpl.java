/*
 * Requests an SMS send by passing SendSmsReq to RetrofitFactory's getSms, then relays either the
 * SmsRes payload bean or the failure message to the caller's listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ISendSmsModel;

public class SendSmsImpl implements ISendSmsModel {
    @Override
    public void handleSendSms(SendSmsReq sendSmsReq, final OnLoadDatasListener<SmsRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getSms(sendSmsReq, new BaseObserver<SmsRes.PayloadBean>() {
            @Override
            protected void onSuccess(SmsRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                // Network failures and other failures reach the listener in the same form, as just
                // the message string.
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
