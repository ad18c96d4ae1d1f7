package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.LiquidationReq;
import com.soltabex.bean.home.res.LiquidationRes;

/**
 * Settlement query; the listener receives only the payload.
 */
public interface ILiquidationModel {
    /**
     * Conditions travel in liquidationReq; settlement detail comes from IQsDetailModel instead.
     */
    void handleLiquidation(LiquidationReq liquidationReq, OnLoadDatasListener<LiquidationRes.PayloadBean> onLoadDatasListener);
}
