/*
 * Runs a liquidation query for the caller's LiquidationReq and passes the LiquidationRes payload,
 * or the error message, to the listener through an anonymous BaseObserver. The request is sent
 * unchanged, and nothing is returned directly.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.LiquidationReq;
import com.soltabex.bean.home.res.LiquidationRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ILiquidationModel;

public class LiquidationImpl implements ILiquidationModel {
    @Override
    public void handleLiquidation(LiquidationReq liquidationReq, OnLoadDatasListener<LiquidationRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getLiquidationQuery(liquidationReq, new BaseObserver<LiquidationRes.PayloadBean>() {
            @Override
            protected void onSuccess(LiquidationRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            // Only the message reaches the listener; the network-error flag ends here.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
