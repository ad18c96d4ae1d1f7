/*
 * Submits a scan-cashier request through ScanCashierImpl and relays the typed payload or error
 * message to the attached IScanCashierView. Neither callback touches the view's loading dialog.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.pay.req.ScanCashierReq;
import com.soltabex.bean.pay.res.ScanCashierRes;
import com.soltabex.mvp.model.impl.ScanCashierImpl;
import com.soltabex.mvp.view.IScanCashierView;

public class ScanCashierPresenter extends BaseMvpPresenter<IScanCashierView> {

    private ScanCashierImpl scanCashierImpl   = new ScanCashierImpl();

    /**
     * The request bean goes straight to the model. The presenter adds no checks of its own and
     * returns nothing; results arrive only through the listener.
     */
    public void scanCashier(ScanCashierReq scanCashierReq){
        scanCashierImpl.handleScanCashier(scanCashierReq, new OnLoadDatasListener<ScanCashierRes.PayloadBean>() {
            @Override
            public void onSuccess(ScanCashierRes.PayloadBean data) {
                getView().scanCashierSuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().scanCashierFail(errorMsg);
            }
        });
    }

}
