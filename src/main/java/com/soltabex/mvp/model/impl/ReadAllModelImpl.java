/*
 * Sends a read-all request through RetrofitFactory's setReadAll with no input, and passes back the
 * whole ReadAllRes object rather than an inner payload bean.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.ReadAllRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IReadAllModel;

public class ReadAllModelImpl implements IReadAllModel {
    @Override
    public void readAll(final OnLoadDatasListener<ReadAllRes> onLoadDatasListener) {
        RetrofitFactory
                .getInstance()
                .setReadAll(new BaseObserver<ReadAllRes>() {

                    @Override
                    protected void onSuccess(ReadAllRes res) throws Exception {
                        onLoadDatasListener.onSuccess(res);
                    }

                    @Override
                    protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                        // A failure reaches the listener as message text only; whether it was a
                        // network error is not passed on.
                        onLoadDatasListener.onFailure(errorMsg);
                    }
                });
    }
}
