/*
 * Runs a trade query for the caller's TradeQueryReq and passes the TradeQueryRes payload, or the
 * failure message, to the listener through an anonymous BaseObserver. The request is forwarded
 * with no change or validation here, so every query field must be set by the caller.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IFrHomeModel;

public class FrHomeImpl implements IFrHomeModel {
    @Override
    public void handleTradQuery(TradeQueryReq tradeQueryReq, OnLoadDatasListener<TradeQueryRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getTradeQueryList(tradeQueryReq, new BaseObserver<TradeQueryRes.PayloadBean>() {
            @Override
            protected void onSuccess(TradeQueryRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            // The isNetWorkError flag is not passed on; the listener sees only errorMsg.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
