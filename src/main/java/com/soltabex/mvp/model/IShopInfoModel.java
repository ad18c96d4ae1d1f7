/*
 * Declares a shop info query that takes no arguments and answers with the ShopInfoRes payload
 * through the listener.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.res.ShopInfoRes;

public interface IShopInfoModel {
    void handleShopInfoQuery(OnLoadDatasListener<ShopInfoRes.PayloadBean> onLoadDatasListener);
}
