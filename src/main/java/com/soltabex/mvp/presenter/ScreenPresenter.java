/*
 * Runs a trade query with a TradeQueryReq through ScreenImpl and reports the resulting payload, or
 * an error message, to the attached IScreenView.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.mvp.model.impl.ScreenImpl;
import com.soltabex.mvp.view.IScreenView;

public class ScreenPresenter extends BaseMvpPresenter<IScreenView>  {

    private ScreenImpl screenImpl = new ScreenImpl();



    public void screen(TradeQueryReq tradeQueryReq){
        screenImpl.handleScreen(tradeQueryReq, new OnLoadDatasListener<TradeQueryRes.PayloadBean>() {
            @Override
            public void onSuccess(TradeQueryRes.PayloadBean data) {
                // The loading dialog is dismissed before the view gets the result, on success and
                // failure alike. The view's handlers therefore run with the dialog already closed.
                mView.cancelLoadDialog();
                getView().screenSuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.cancelLoadDialog();
                getView().screenFail(errorMsg);

            }
        });
    }





}
