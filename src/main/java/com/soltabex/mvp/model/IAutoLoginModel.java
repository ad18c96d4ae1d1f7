package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.AutoLoginReq;
import com.soltabex.bean.login.res.LoginRes;

/**
 * Logs in again with the saved token; the listener receives the login payload.
 */
public interface IAutoLoginModel {
    /**
     * Success gives the same LoginRes payload type as ILoginModel and IPhoneSmsLoginModel.
     */
    void handleLogin(AutoLoginReq autoLoginReq, OnLoadDatasListener<LoginRes.PayloadBean> onLoadDatasListener);
}
