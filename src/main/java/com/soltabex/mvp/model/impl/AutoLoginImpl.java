/*
 * Sends an automatic login request built by the caller and hands the resulting LoginRes payload,
 * or the failure message, to the listener through an anonymous BaseObserver. The success type
 * matches the one in LoginModelImpl, so a listener written for one login path fits the other.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.AutoLoginReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IAutoLoginModel;

public class AutoLoginImpl implements IAutoLoginModel {
    @Override
    public void handleLogin(AutoLoginReq autoLoginReq, OnLoadDatasListener<LoginRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getAutoLogin(autoLoginReq, new BaseObserver<LoginRes.PayloadBean>() {
            @Override
            protected void onSuccess(LoginRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            // The network-error flag is not forwarded, so callers see a single failure path that
            // carries only the message.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
