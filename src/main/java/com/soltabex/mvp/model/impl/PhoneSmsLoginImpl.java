/*
 * Runs a login with a phone number and SMS code by passing the request object unchanged to
 * RetrofitFactory's getPhoneSmsLogin, while an anonymous BaseObserver turns the reply into
 * listener calls.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.PhoneSmsLoginReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IPhoneSmsLoginModel;

public class PhoneSmsLoginImpl implements IPhoneSmsLoginModel {
    @Override
    public void handleLogin(PhoneSmsLoginReq phoneSmsLoginReq, final OnLoadDatasListener<LoginRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getPhoneSmsLogin(phoneSmsLoginReq, new BaseObserver<LoginRes.PayloadBean>() {
            @Override
            protected void onSuccess(LoginRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                // The isNetWorkError flag is dropped here, so the listener cannot tell a network
                // failure from any other failure; only errorMsg reaches it.
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }

}
