/*
 * Sends the given id string to RetrofitFactory's setReadNum and forwards either the whole
 * ReadIdRes or the error text to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.ReadIdRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ISetReadIdModel;

public class SetReadIdImpl implements ISetReadIdModel {
    @Override
    public void setReadId(String id, final OnLoadDatasListener<ReadIdRes> onLoadDatasListener) {
        RetrofitFactory
                .getInstance()
                .setReadNum(id, new BaseObserver<ReadIdRes>() {
                    @Override
                    protected void onSuccess(ReadIdRes res) throws Exception {
                        onLoadDatasListener.onSuccess(res);
                    }

                    @Override
                    protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                        onLoadDatasListener.onFailure(errorMsg);
                    }
                });
    }
}
