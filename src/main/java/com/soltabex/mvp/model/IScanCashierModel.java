package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.pay.req.ScanCashierReq;
import com.soltabex.bean.pay.res.ScanCashierRes;

/**
 * Places a scan-to-pay order; the listener receives only the payload.
 */
public interface IScanCashierModel {
    /**
     * The order details travel in scanCashierReq; success gives ScanCashierRes's payload.
     */
    void handleScanCashier(ScanCashierReq scanCashierReq, OnLoadDatasListener<ScanCashierRes.PayloadBean> onLoadDatasListener);
}
