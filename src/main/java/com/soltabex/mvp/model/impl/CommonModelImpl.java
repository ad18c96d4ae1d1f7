/*
 * Loads the common problem list with no input and relays the List of CommonProblemRes payload
 * items, or the failure message, to the listener through a fresh BaseObserver on each call.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.CommonProblemRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ICommonProModel;

import java.util.List;

public class CommonModelImpl implements ICommonProModel {
    @Override
    public void getProblemList(OnLoadDatasListener<List<CommonProblemRes.PayloadBean>> onLoadDatasListener) {
        RetrofitFactory.getInstance().getProbleList(new BaseObserver<List<CommonProblemRes.PayloadBean>>() {
            @Override
            protected void onSuccess(List<CommonProblemRes.PayloadBean> payloadBeans) throws Exception {
                onLoadDatasListener.onSuccess(payloadBeans);
            }

            // isNetWorkError is ignored, so an empty-list screen cannot distinguish a network
            // failure from another error except by errorMsg.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
