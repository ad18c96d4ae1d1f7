package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.PhoneSmsLoginReq;
import com.soltabex.bean.login.res.LoginRes;

/**
 * Login with a phone number and SMS code; the listener receives the login payload.
 */
public interface IPhoneSmsLoginModel {
    /**
     * Success gives the same LoginRes payload type as the password login and the auto login.
     */
    void handleLogin(PhoneSmsLoginReq phoneSmsLoginReq, OnLoadDatasListener<LoginRes.PayloadBean> onLoadDatasListener);
}
