/*
 * Sets the supervisor password by sending SupervisorReqData through RetrofitFactory's
 * setSupervisorPwd, then relays either the SupervisorRes payload bean or the error text to the
 * listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.SupervisorReqData;
import com.soltabex.bean.mine.SupervisorRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ISupervisorModel;

public class SupervisorModelImpl implements ISupervisorModel {

    @Override
    public void setSupervisor(SupervisorReqData data, final OnLoadDatasListener<SupervisorRes.PayloadBean> onLoadDatasListener) {
        // On success the bean passes straight through; on failure errorMsg is kept and
        // isNetWorkError is discarded, so the caller cannot respond differently to a lost
        // connection.
        RetrofitFactory.getInstance().setSupervisorPwd(data, new BaseObserver<SupervisorRes.PayloadBean>() {
            @Override
            protected void onSuccess(SupervisorRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
