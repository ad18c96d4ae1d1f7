/*
 * Runs the liquidation query for its view. The request reaches the model unchanged, and either
 * outcome dismisses the loading dialog before the view gets the payload or the error message. The
 * presenter does not check whether a view is attached before sending.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.LiquidationReq;
import com.soltabex.bean.home.res.LiquidationRes;
import com.soltabex.mvp.model.impl.LiquidationImpl;
import com.soltabex.mvp.view.ILiquidationView;

public class LiquidationPresenter extends BaseMvpPresenter<ILiquidationView> {
    private LiquidationImpl liquidationImpl = new LiquidationImpl();

    public void liquidationQuery(LiquidationReq req) {
        liquidationImpl.handleLiquidation(req, new OnLoadDatasListener<LiquidationRes.PayloadBean>() {

            @Override
            public void onSuccess(LiquidationRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().liquidationSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().liquidationFail(msg);
            }
        });
    }
}
