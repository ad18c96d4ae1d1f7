/*
 * Reports the screenQs request; on success it receives LiquidationRes.PayloadBean, the same type
 * ILiquidationView receives.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.LiquidationRes;

public interface IScreenQsView extends IBaseMvpView {

    void screenQsSuccess(LiquidationRes.PayloadBean result);
    void screenQsFail(String message);
}
