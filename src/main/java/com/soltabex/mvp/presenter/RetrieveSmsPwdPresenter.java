/*
 * Drives a password-recovery screen. One call asks a model to send an SMS code, and another
 * submits the recovery request. Each hands its request bean to a model created with the presenter.
 * When the model calls back, the method passes the payload or error message to the attached
 * IRetrieveSmsPwdView and then dismisses the view's loading dialog.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.req.RetrievePwdReq;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.mvp.model.impl.RetrievePwdImpl;
import com.soltabex.mvp.model.impl.SendSmsImpl;
import com.soltabex.mvp.view.IRetrieveSmsPwdView;

public class RetrieveSmsPwdPresenter extends BaseMvpPresenter<IRetrieveSmsPwdView> {


    private RetrievePwdImpl retrievePwdImpl = new RetrievePwdImpl();
    private SendSmsImpl sendSmsImpl = new SendSmsImpl();

    public void retrievePwd(RetrievePwdReq retrievePwdReq){
        retrievePwdImpl.handleRetrievePwd(retrievePwdReq, new OnLoadDatasListener<BaseRes.PayloadBean>() {
            @Override
            public void onSuccess(BaseRes.PayloadBean data) {
                // The view is told of the result first, and the dialog is dismissed only after
                // that handler returns, on both paths.
                getView().retrieveSuccess(data);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().retrieveFail(errorMsg);
                mView.cancelLoadDialog();
            }
        });
    }



    /**
     * Works like retrievePwd but with SendSmsReq and SmsRes payloads. The presenter keeps no state
     * between the two calls, so anything linking the sent code to the later retrieval must travel
     * in the request beans the caller supplies.
     */
    public void sendASms(SendSmsReq sendSmsReq){
        sendSmsImpl.handleSendSms(sendSmsReq, new OnLoadDatasListener<SmsRes.PayloadBean>() {
            @Override
            public void onSuccess(SmsRes.PayloadBean data) {
                getView().smsSuccess(data);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().smsFail(errorMsg);
                mView.cancelLoadDialog();
            }
        });
    }


}
