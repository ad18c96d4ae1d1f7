package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;

/**
 * Asks the server to send an SMS code; the listener receives only the payload.
 */
public interface ISendSmsModel {
    /**
     * Everything about the send travels in sendSmsReq; success gives SmsRes's payload.
     */
    void handleSendSms(SendSmsReq sendSmsReq, OnLoadDatasListener<SmsRes.PayloadBean> onLoadDatasListener);
}
