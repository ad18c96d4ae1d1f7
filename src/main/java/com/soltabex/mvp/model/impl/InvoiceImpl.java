/*
 * Sends an InvoiceReq to RetrofitFactory.getInvoice and relays the InvoiceRes payload, or the
 * failure message, to the listener. The request is handed on unchanged, and the result arrives
 * only through the observer callbacks.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.InvoiceReq;
import com.soltabex.bean.home.res.InvoiceRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IInvoiceModel;

public class InvoiceImpl implements IInvoiceModel {

    @Override
    public void handleInvoiceQuery(InvoiceReq invoiceReq, OnLoadDatasListener<InvoiceRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().getInvoice(invoiceReq, new BaseObserver<InvoiceRes.PayloadBean>() {
            @Override
            protected void onSuccess(InvoiceRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            // Failure reaches the listener as the message alone; the network-error flag is
            // dropped.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
