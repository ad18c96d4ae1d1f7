/*
 * Loads the user agreement through UserAMImpl and passes it to IAboutUsView, echoing back the
 * caller's type so one view can tell requests apart. The load dialog is dismissed after either
 * outcome.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.res.UserAgreementRes;
import com.soltabex.mvp.model.impl.UserAMImpl;
import com.soltabex.mvp.view.IAboutUsView;

public class AboutUsPresenter extends BaseMvpPresenter<IAboutUsView>{


    private UserAMImpl userAMImpl=new UserAMImpl();

    /**
     * The model never receives type; the listener only carries it through, which is why it is
     * final, and returns it with the payload in obtainSuccess.
     */
    public void obtainAgreement(final String type){
        userAMImpl.handleUserAgreeM(new OnLoadDatasListener<UserAgreementRes.PayloadBean>() {
            @Override
            public void onSuccess(UserAgreementRes.PayloadBean result) {
                // In both branches the view receives the result before the dialog is cancelled.
                getView().obtainSuccess(result,type);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().obtainFail(msg);
                mView.cancelLoadDialog();
            }
        });
    }



}
