package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.TradeQueryRes;

/**
 * Trade query callbacks; success echoes back a params string so the view can tell which query the
 * result belongs to.
 */
public interface IAccountView extends IBaseMvpView {
    void tradeQuerySuccess(TradeQueryRes.PayloadBean  result, String params);
    void tradeQueryFail(String message);
}
