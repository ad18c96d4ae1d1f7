/*
 * Submits a BindPhoneReq through RetrofitFactory and reports the BindPhoneRes payload or the error
 * message to the listener. The response arrives only through the BaseObserver callbacks.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.BindPhoneReq;
import com.soltabex.bean.login.res.BindPhoneRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IBindPhoneModel;

public class BindPhoneImpl implements IBindPhoneModel {
    @Override
    public void handleBindPhone(BindPhoneReq bindPhoneReq, OnLoadDatasListener<BindPhoneRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getBindPhone(bindPhoneReq, new BaseObserver<BindPhoneRes.PayloadBean>() {
            @Override
            protected void onSuccess(BindPhoneRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            // Because isNetWorkError is discarded here, the listener cannot treat connectivity
            // failures differently from other failures except by reading the message text.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
