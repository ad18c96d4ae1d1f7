/*
 * Queries invoices through a single model and passes a caller-supplied type tag back with the
 * result. The tag lets the view tell an initial load from later loads and decides whether a
 * failure closes the loading dialog.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.InvoiceReq;
import com.soltabex.bean.home.res.InvoiceRes;
import com.soltabex.mvp.model.impl.InvoiceImpl;
import com.soltabex.mvp.view.IInvoiceView;

public class InvoicePresenter extends BaseMvpPresenter<IInvoiceView> {
    private InvoiceImpl invoiceImpl = new InvoiceImpl();

    public void invoiceQuery(InvoiceReq req, String type) {
        // No request is sent when no view is attached at call time. The callbacks below use the
        // view without checking again.
        if (mView == null) {
            return;
        }
        invoiceImpl.handleInvoiceQuery(req, new OnLoadDatasListener<InvoiceRes.PayloadBean>() {

            @Override
            public void onSuccess(InvoiceRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().invoiceQuerySuccess(result, type);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the dialog is dismissed only for the "首次加载" tag, and any other tag
                // leaves it as it is, whereas success always dismisses it. type must be non-null
                // here, because equals is called on it.
                if (type.equals("首次加载")) {
                    mView.cancelLoadDialog();
                }
                getView().invoiceQueryFail(msg);
            }
        });
    }

}
