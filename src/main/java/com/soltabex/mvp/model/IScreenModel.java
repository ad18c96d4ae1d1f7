package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.TradeQueryRes;

/**
 * Trade query with the filter screen's conditions; the listener receives only the payload.
 */
public interface IScreenModel {
    /**
     * Uses the same request and payload types as the home page's handleTradQuery, with the filter
     * values filled in.
     */
    void handleScreen(TradeQueryReq tradeQueryReq, OnLoadDatasListener<TradeQueryRes.PayloadBean> onLoadDatasListener);
}
