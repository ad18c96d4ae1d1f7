/*
 * Runs trade queries through FrHomeImpl for IAccountView. Each query carries a caller-supplied
 * type string that decides loading-dialog handling on failure and is passed back with successful
 * results.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.mvp.model.impl.FrHomeImpl;
import com.soltabex.mvp.view.IAccountView;

public class AccountPresenter extends BaseMvpPresenter<IAccountView> {

    private FrHomeImpl frHomeImpl=new FrHomeImpl();

    public void tradeQuery(TradeQueryReq req, final String type){

        // If no view is attached, the method returns without issuing a request, so this call can
        // produce no callback.
        if(mView == null){
            return;
        }
        frHomeImpl.handleTradQuery(req, new OnLoadDatasListener<TradeQueryRes.PayloadBean>() {
            @Override
            public void onSuccess(TradeQueryRes.PayloadBean result) {

                // On success the dialog is always dismissed before the payload and type are
                // delivered.
                mView.cancelLoadDialog();
                getView().tradeQuerySuccess(result,type);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the dialog is closed only for the literal first-load type; for any
                // other type it is left as is here.
                if (type.equals("首次加载")){
                    mView.cancelLoadDialog();
                }
                getView().tradeQueryFail(msg);

            }
        });
    }
}
