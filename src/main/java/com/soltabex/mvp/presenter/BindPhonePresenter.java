/*
 * Supports binding a phone number: sendSms requests a verification code through SendSmsImpl, and
 * bindPhone submits the binding through BindPhoneImpl, each reporting back to IBindPhoneView. The
 * presenter does not link the two calls; the view supplies whatever bindPhone needs in
 * BindPhoneReq. Only bindPhone closes the loading dialog.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.BindPhoneReq;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.BindPhoneRes;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.mvp.model.impl.BindPhoneImpl;
import com.soltabex.mvp.model.impl.SendSmsImpl;
import com.soltabex.mvp.view.IBindPhoneView;

public class BindPhonePresenter extends BaseMvpPresenter<IBindPhoneView> {

    private BindPhoneImpl bindPhone=new BindPhoneImpl();

    private SendSmsImpl sendSmsImpl=new SendSmsImpl();

    /**
     * The dialog is cancelled before either callback to the view, so it is already gone when the
     * view handles the result.
     */
    public void bindPhone(BindPhoneReq req){
        bindPhone.handleBindPhone(req, new OnLoadDatasListener<BindPhoneRes.PayloadBean>() {
            @Override
            public void onSuccess(BindPhoneRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().bindPhoneSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().bindPhoneFail(msg);
            }
        });
    }

    /**
     * Unlike bindPhone, neither branch cancels the load dialog; the view gets only smsSuccess or
     * smsFail.
     */
    public void sendSms(SendSmsReq req){
        sendSmsImpl.handleSendSms(req, new OnLoadDatasListener<SmsRes.PayloadBean>() {
            @Override
            public void onSuccess(SmsRes.PayloadBean result) {
                getView().smsSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().smsFail(msg);
            }
        });
    }
}
