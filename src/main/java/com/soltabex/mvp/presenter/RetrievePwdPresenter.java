/*
 * Sends the SMS code for the retrieve-password screen and reports the payload or the message to
 * the view. The loading dialog is dismissed on both outcomes.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.mvp.model.impl.SendSmsImpl;
import com.soltabex.mvp.view.IRetrievePwdView;

public class RetrievePwdPresenter extends BaseMvpPresenter<IRetrievePwdView> {
    private SendSmsImpl sendSmsImpl = new SendSmsImpl();

    public void sendASms(SendSmsReq req) {
        sendSmsImpl.handleSendSms(req, new OnLoadDatasListener<SmsRes.PayloadBean>() {
            @Override
            public void onSuccess(SmsRes.PayloadBean result) {
                getView().smsSuccess(result);
                // The dialog is closed only after smsSuccess or smsFail has run, the reverse of
                // the order in GetSmsPresenter.checkcode.
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().smsFail(msg);
                mView.cancelLoadDialog();
            }
        });
    }
}
