package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.TradeQueryRes;

/**
 * Trade query for the home page; the listener receives only the payload.
 */
public interface IFrHomeModel {
    /**
     * Uses the same request and payload types as IScreenModel.handleScreen.
     */
    void handleTradQuery(TradeQueryReq tradeQueryReq, OnLoadDatasListener<TradeQueryRes.PayloadBean> onLoadDatasListener);
}
