/*
 * Runs a trade query for the given TradeQueryReq through getTradeQueryList and relays either the
 * TradeQueryRes payload bean or the error message to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IScreenModel;

public class ScreenImpl implements IScreenModel {
    @Override
    public void handleScreen(TradeQueryReq tradeQueryReq, final OnLoadDatasListener<TradeQueryRes.PayloadBean> onLoadDatasListener) {
        // Each call builds a new observer bound to its own listener, so overlapping calls report
        // to their listeners separately.
        RetrofitFactory.getInstance().getTradeQueryList(tradeQueryReq, new BaseObserver<TradeQueryRes.PayloadBean>() {
            @Override
            protected void onSuccess(TradeQueryRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
