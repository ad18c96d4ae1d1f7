/*
 * Reports a liquidation query: its payload on success, or a message on failure.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.LiquidationRes;

public interface ILiquidationView extends IBaseMvpView {

    void liquidationSuccess(LiquidationRes.PayloadBean result);
    void liquidationFail(String message);
}
