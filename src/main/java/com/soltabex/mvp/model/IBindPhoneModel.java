package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.BindPhoneReq;
import com.soltabex.bean.login.res.BindPhoneRes;

/**
 * Binds a phone number with an SMS code; the listener receives only the payload.
 */
public interface IBindPhoneModel {
    /**
     * The phone number and SMS code travel in bindPhoneReq; success gives BindPhoneRes's payload.
     */
    void handleBindPhone(BindPhoneReq bindPhoneReq, OnLoadDatasListener<BindPhoneRes.PayloadBean> onLoadDatasListener);
}
