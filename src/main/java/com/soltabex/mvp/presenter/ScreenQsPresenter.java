/*
 * Sends a liquidation query through LiquidationImpl and hands its payload or error message to the
 * attached IScreenQsView. It closes the view's loading dialog first on both paths.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.LiquidationReq;
import com.soltabex.bean.home.res.LiquidationRes;
import com.soltabex.mvp.model.impl.LiquidationImpl;
import com.soltabex.mvp.view.IScreenQsView;

public class ScreenQsPresenter extends BaseMvpPresenter<IScreenQsView>   {

    private LiquidationImpl liquidationImpl = new LiquidationImpl();

    /**
     * Each call issues a new request while reusing the one model object held by this presenter.
     * The method returns nothing; the outcome reaches the view only through the listener.
     */
    public void screenQsQuery(LiquidationReq liquidationReq){
        liquidationImpl.handleLiquidation(liquidationReq, new OnLoadDatasListener<LiquidationRes.PayloadBean>() {
            @Override
            public void onSuccess(LiquidationRes.PayloadBean data) {
                mView.cancelLoadDialog();
                getView().screenQsSuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.cancelLoadDialog();
                getView().screenQsFail(errorMsg);
            }
        });
    }



}
