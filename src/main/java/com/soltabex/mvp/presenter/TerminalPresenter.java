/*
 * Queries shop information through ShopInfoImpl and passes the payload or error message to the
 * attached ITerminalView.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.mvp.model.impl.ShopInfoImpl;
import com.soltabex.mvp.view.ITerminalView;

public class TerminalPresenter extends BaseMvpPresenter<ITerminalView> {

    private ShopInfoImpl shopInfoImpl   = new ShopInfoImpl();


    /**
     * The caller supplies no parameters for this query. The dialog is closed before the view
     * receives the result, on both success and failure.
     */
    public void shopInfo(){
        shopInfoImpl.handleShopInfoQuery(new OnLoadDatasListener<ShopInfoRes.PayloadBean>() {
            @Override
            public void onSuccess(ShopInfoRes.PayloadBean data) {
                mView.cancelLoadDialog();
                getView().shopInfoQuerySuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.cancelLoadDialog();
                getView().shopInfoQueryFail(errorMsg);
            }
        });
    }


}
