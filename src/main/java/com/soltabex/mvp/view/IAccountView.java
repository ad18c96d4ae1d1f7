package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.TradeQueryRes;

/**
 * Trade query callbacks; success echoes back a type string so the view can tell which query the
 * result belongs to.
 */
public interface IAccountView extends IBaseMvpView {
    void tradeQuerySuccess(TradeQueryRes.PayloadBean  result, String type);
    void tradeQueryFail(String message);
}
