/*
 * Queries detail data for a QsDetailReq through RetrofitFactory and forwards either the resulting
 * payload bean or the failure message to the supplied listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.QsDetailReq;
import com.soltabex.bean.home.res.QsDetailRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IQsDetailModel;

public class QsDetailImpl implements IQsDetailModel {
    @Override
    public void handleQsDetail(QsDetailReq qsDetailReq, final OnLoadDatasListener<QsDetailRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getQsDetailQuery(qsDetailReq, new BaseObserver<QsDetailRes.PayloadBean>() {
            @Override
            protected void onSuccess(QsDetailRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
