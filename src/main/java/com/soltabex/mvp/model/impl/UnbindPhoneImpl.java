/*
 * Unbinds a phone number by sending ChangePhoneReq through RetrofitFactory's unbindPhone,
 * reporting the generic BaseRes payload bean on success and only the message on failure.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IUnbindPhoneModel;

public class UnbindPhoneImpl implements IUnbindPhoneModel {
    @Override
    public void unbindPhone(ChangePhoneReq data, final OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener) {
        // The request is a ChangePhoneReq, and it is passed on unchanged with no checks here.
        RetrofitFactory.getInstance().unbindPhone(data, new BaseObserver<BaseRes.PayloadBean>() {
            @Override
            protected void onSuccess(BaseRes.PayloadBean bean) throws Exception {
                onLoadDatasListener.onSuccess(bean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
