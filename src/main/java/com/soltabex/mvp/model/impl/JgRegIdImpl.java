/*
 * Forwards a JgRegIdReq to RetrofitFactory.getJgRegId and reports back through the caller's
 * listener. Each call gets its own anonymous BaseObserver that captures that call's listener, so
 * the results of overlapping calls never cross listeners.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.JgRegIdReq;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IJgRegIdModel;

/**
 * Implements IJgRegIdModel by sending the JgRegIdReq and reporting only the base payload.
 */
public class JgRegIdImpl implements IJgRegIdModel {
    @Override
    public void handleJgRegId(JgRegIdReq jgRegIdReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getJgRegId(jgRegIdReq, new BaseObserver<BaseRes.PayloadBean>() {
            @Override
            protected void onSuccess(BaseRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            // Failure passes on only errorMsg, and isNetWorkError is dropped, so the listener has
            // no separate signal for connectivity problems.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
