/*
 * Fetches the agreement list through the shared RetrofitFactory instance and relays the outcome to
 * the caller's listener: the whole list of payload beans on success, and only the error text on
 * failure.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.MyAgreementRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IMyAgreementModel;

import java.util.List;

public class MyAgreementImpl implements IMyAgreementModel {

    @Override
    public void getAgreement(final OnLoadDatasListener<List<MyAgreementRes.PayloadBean>> onLoadDatasListener) {
        // No request argument is sent, and the observer's two callbacks are the only way a result
        // gets back to the caller.
        RetrofitFactory.getInstance().getAgreementList(new BaseObserver<List<MyAgreementRes.PayloadBean>>() {
            @Override
            protected void onSuccess(List<MyAgreementRes.PayloadBean> list) throws Exception {
                onLoadDatasListener.onSuccess(list);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
