/*
 * Requests the banner list with no arguments and relays the result to the listener. Success
 * delivers the whole List of BannerRes payload items, and failure delivers only the message.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.res.BannerRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IBannerModel;

import java.util.List;

public class BannerImpl implements IBannerModel {
    @Override
    public void handleBanner(OnLoadDatasListener<List<BannerRes.PayloadBean>> onLoadDatasListener) {
        RetrofitFactory.getInstance().getBanner(new BaseObserver<List<BannerRes.PayloadBean>>() {
            // The list is passed on as received, with no copy and no null or empty check, so
            // whatever BaseObserver supplies reaches the listener as it is.
            @Override
            protected void onSuccess(List<BannerRes.PayloadBean> payloadBeans) throws Exception {
                onLoadDatasListener.onSuccess(payloadBeans);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
