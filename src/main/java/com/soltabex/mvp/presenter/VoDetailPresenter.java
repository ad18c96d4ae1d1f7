/*
 * Submits an unbind request for an UnBindVoReq through UnBindVoImpl and reports the payload or
 * error message to the attached IVoDetailView.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.UnBindVoReq;
import com.soltabex.mvp.model.impl.UnBindVoImpl;
import com.soltabex.mvp.view.IVoDetailView;

public class VoDetailPresenter extends BaseMvpPresenter<IVoDetailView> {

    private UnBindVoImpl unBindVoImpl   = new UnBindVoImpl();

    public void unBindVo(UnBindVoReq unBindVoReq){
        unBindVoImpl.handleUnBind(unBindVoReq, new OnLoadDatasListener<BaseRes.PayloadBean>() {
            @Override
            public void onSuccess(BaseRes.PayloadBean data) {
                // The view callback runs before the loading dialog is dismissed, so the dialog is
                // closed only after the view's handler returns, on both paths.
                getView().voUnBindVoSuccess(data);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().voUnBindVoFail(errorMsg);
                mView.cancelLoadDialog();
            }
        });
    }



}
