/*
 * Drives the change-phone flow: sendSms asks SendSmsImpl for a verification code, and changePhone
 * submits the change through ChangePhoneImpl; both report to IChangePhoneView. The two calls share
 * no state here. changePhone dismisses the loading dialog on either outcome, while sendSms leaves
 * it untouched.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.mvp.model.impl.ChangePhoneImpl;
import com.soltabex.mvp.model.impl.SendSmsImpl;
import com.soltabex.mvp.view.IChangePhoneView;

public class ChangePhonePresenter extends BaseMvpPresenter<IChangePhoneView> {

    private ChangePhoneImpl changePhoneImpl=new ChangePhoneImpl();

    private SendSmsImpl sendSmsImpl=new SendSmsImpl();

    /**
     * Success yields the generic BaseRes payload rather than a dedicated type, and the dialog is
     * closed before the view is told.
     */
    public void changePhone(ChangePhoneReq req){
        changePhoneImpl.handleChangePhone(req, new OnLoadDatasListener<BaseRes.PayloadBean>() {
            @Override
            public void onSuccess(BaseRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().changePhoneSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().changePhoneFail(msg);
            }
        });
    }

    /**
     * SMS results go straight to the view with no dialog handling; this presenter holds its own
     * SendSmsImpl instance.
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
