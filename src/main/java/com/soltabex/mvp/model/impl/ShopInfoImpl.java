/*
 * Queries shop information through getShopInfoQuery with no request argument, and relays either
 * the ShopInfoRes payload bean or the failure message to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IShopInfoModel;

public class ShopInfoImpl implements IShopInfoModel {


    @Override
    public void handleShopInfoQuery(final OnLoadDatasListener<ShopInfoRes.PayloadBean> onLoadDatasListener) {
        // Nothing is cached here, and every call goes through getShopInfoQuery again on the shared
        // RetrofitFactory instance.
        RetrofitFactory.getInstance().getShopInfoQuery(new BaseObserver<ShopInfoRes.PayloadBean>() {
            @Override
            protected void onSuccess(ShopInfoRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
