/*
 * Runs a notice query for the caller's AppNoticeQueryReqData through the shared RetrofitFactory
 * instance and relays the outcome to an OnLoadDatasListener through an anonymous BaseObserver. The
 * request object is handed on without change here, so the caller must set every query field before
 * calling getNoticeList.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.AppNoticeQueryReqData;
import com.soltabex.bean.mine.AppNoticeQueryRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IAppNotificationModel;

/**
 * Queries notices with the caller's request and forwards only the payload or the error message.
 */
public class AppNotificationImpl implements IAppNotificationModel {
    @Override
    public void getNoticeList(AppNoticeQueryReqData appNoticeQueryReqData, OnLoadDatasListener<AppNoticeQueryRes.PayloadBean> onLoadDatasListener) {
        // A new observer is created on each call and captures that call's listener, so overlapping
        // queries each report to their own listener.
        RetrofitFactory.getInstance().getNotice(appNoticeQueryReqData, new BaseObserver<AppNoticeQueryRes.PayloadBean>() {
            @Override
            protected void onSuccess(AppNoticeQueryRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
