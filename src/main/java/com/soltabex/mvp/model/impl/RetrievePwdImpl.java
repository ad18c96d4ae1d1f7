/*
 * Submits a password-retrieval request and connects the HTTP observer to the caller's listener,
 * which gets the generic BaseRes payload bean on success and the error text on failure.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.req.RetrievePwdReq;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IRetrievePwdModel;

public class RetrievePwdImpl implements IRetrievePwdModel {
    @Override
    public void handleRetrievePwd(RetrievePwdReq retrievePwdReq, final OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener) {
        // No checks are made here, and the request object is passed on exactly as received.
        RetrofitFactory.getInstance().getRetrievePwd(retrievePwdReq, new BaseObserver<BaseRes.PayloadBean>() {
            @Override
            protected void onSuccess(BaseRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
