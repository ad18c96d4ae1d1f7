package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.LoginReq;
import com.soltabex.bean.login.res.LoginRes;

/**
 * Account and password login; the listener receives the login payload.
 */
public interface ILoginModel {
    /**
     * Shares the LoginRes payload type with the auto login and the SMS login.
     */
    void handleLogin(LoginReq loginReq, OnLoadDatasListener<LoginRes.PayloadBean> onLoadDatasListener);
}
