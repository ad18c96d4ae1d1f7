/*
 * Bridges the app config request in RetrofitFactory to an OnLoadDatasListener. handleAppConfig
 * builds a BaseObserver whose two callbacks forward to the listener, so the result reaches the
 * caller only through those callbacks and never as a return value.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.res.AppConfigVoRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IAppConfigModel;

/**
 * Loads app config and passes only the payload or the error message to the listener.
 */
public class AppConfigImpl implements IAppConfigModel {
    @Override
    public void handleAppConfig(OnLoadDatasListener<AppConfigVoRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getAppConfigVo(new BaseObserver<AppConfigVoRes.PayloadBean>() {
            @Override
            protected void onSuccess(AppConfigVoRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
