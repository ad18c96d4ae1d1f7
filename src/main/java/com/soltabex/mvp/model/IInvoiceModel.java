package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.InvoiceReq;
import com.soltabex.bean.home.res.InvoiceRes;

/**
 * Invoice query; the listener receives only the payload.
 */
public interface IInvoiceModel {
    /**
     * All query conditions travel in invoiceReq; success gives InvoiceRes's payload.
     */
    void handleInvoiceQuery(InvoiceReq invoiceReq, OnLoadDatasListener<InvoiceRes.PayloadBean> onLoadDatasListener);
}
