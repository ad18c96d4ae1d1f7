/*
 * Sends a LoginReq through RetrofitFactory.getLogin and relays the LoginRes payload, or the error
 * message, to the listener. It shares its success type with the automatic login model, so both
 * paths deliver the same payload shape.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.LoginReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ILoginModel;

public class LoginModelImpl implements ILoginModel {
    @Override
    public void handleLogin(LoginReq loginReq, OnLoadDatasListener<LoginRes.PayloadBean> onLoadDatasListener) {

        RetrofitFactory.getInstance().getLogin(loginReq, new BaseObserver<LoginRes.PayloadBean>() {
            @Override
            protected void onSuccess(LoginRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            // isNetWorkError is discarded, so a login screen sees every failure only as message
            // text.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
