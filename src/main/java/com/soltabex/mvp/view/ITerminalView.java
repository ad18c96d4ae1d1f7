/*
 * Reports a shop info query and receives the same ShopInfoRes.PayloadBean as IFragmentHomeView, or
 * a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.ShopInfoRes;

public interface ITerminalView extends IBaseMvpView {
    void shopInfoQuerySuccess(ShopInfoRes.PayloadBean result);
    void shopInfoQueryFail(String message);
}
