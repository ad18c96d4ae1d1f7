/*
 * Loads the user's agreement list through a model typed as IMyAgreementModel and forwards the list
 * or the error message to the view. Both outcomes dismiss the loading dialog after the view
 * callback has run.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.MyAgreementRes;
import com.soltabex.mvp.model.IMyAgreementModel;
import com.soltabex.mvp.model.impl.MyAgreementImpl;
import com.soltabex.mvp.view.IMyAgreementView;

import java.util.List;

public class MyAgreementPresenter extends BaseMvpPresenter<IMyAgreementView> {
    /**
     * The field is declared by its interface, so only getAgreement from IMyAgreementModel is
     * reachable here.
     */
    private IMyAgreementModel myAgreementModel = new MyAgreementImpl();

    public void getAgreementList() {
        myAgreementModel.getAgreement(new OnLoadDatasListener<List<MyAgreementRes.PayloadBean>>() {
            @Override
            public void onSuccess(List<MyAgreementRes.PayloadBean> result) {
                // The list reaches the view as delivered, even if it is empty, and the dialog is
                // dismissed afterwards.
                getView().getAgreementSuccess(result);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().getAgreementFail(msg);
                mView.cancelLoadDialog();
            }
        });
    }
}
