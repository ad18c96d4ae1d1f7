/*
 * Fetches the user agreement with no input through getUserAgreement and relays either the
 * UserAgreementRes payload bean or the failure message to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.res.UserAgreementRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IUserAgreementModel;

public class UserAMImpl implements IUserAgreementModel {

    @Override
    public void handleUserAgreeM(final OnLoadDatasListener<UserAgreementRes.PayloadBean> onLoadDatasListener) {
        // The anonymous observer captures the listener, which is why the parameter is declared
        // final.
        RetrofitFactory.getInstance().getUserAgreement(new BaseObserver<UserAgreementRes.PayloadBean>() {
            @Override
            protected void onSuccess(UserAgreementRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }

}
