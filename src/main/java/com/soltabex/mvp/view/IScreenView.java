/*
 * Reports the screen request; on success it receives TradeQueryRes.PayloadBean, like the trade
 * query callbacks.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.TradeQueryRes;

public interface IScreenView extends IBaseMvpView {

    void screenSuccess(TradeQueryRes.PayloadBean result);
    void screenFail(String message);
}
