/*
 * Reports a scan cashier request: its payload on success, or a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.pay.res.ScanCashierRes;

public interface IScanCashierView extends IBaseMvpView {
    void scanCashierSuccess(ScanCashierRes.PayloadBean result);
    void scanCashierFail(String message);
}
