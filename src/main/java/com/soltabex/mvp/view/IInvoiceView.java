package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.InvoiceRes;

/**
 * Invoice query callbacks; success echoes back a type string with the payload.
 */
public interface IInvoiceView extends IBaseMvpView {
    void invoiceQuerySuccess(InvoiceRes.PayloadBean result,String type);
    void invoiceQueryFail(String message);
}
