/*
 * Performs a scan-cashier request: the ScanCashierReq goes to RetrofitFactory's getScanCashier,
 * and the observer hands the ScanCashierRes payload bean or the error text back to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.pay.req.ScanCashierReq;
import com.soltabex.bean.pay.res.ScanCashierRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IScanCashierModel;

public class ScanCashierImpl implements IScanCashierModel {
    @Override
    public void handleScanCashier(ScanCashierReq scanCashierReq, final OnLoadDatasListener<ScanCashierRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getScanCashier(scanCashierReq, new BaseObserver<ScanCashierRes.PayloadBean>() {
            @Override
            protected void onSuccess(ScanCashierRes.PayloadBean payloadBean) throws Exception {
                // The payload bean is forwarded as received, with no null check before the
                // listener gets it.
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
