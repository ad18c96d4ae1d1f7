/*
 * Handles unbinding a phone number. sendSms asks SendSmsImpl to send a code, and unbindPhone
 * submits a ChangePhoneReq through UnbindPhoneImpl. Each relays the model's payload or error
 * message to the attached IUnbindPhoneView, and neither dismisses a loading dialog. The presenter
 * keeps no state between the two calls, so any link between the SMS code and the unbind request is
 * carried in the request beans the caller supplies.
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
import com.soltabex.mvp.model.impl.UnbindPhoneImpl;
import com.soltabex.mvp.view.IUnbindPhoneView;

public class UnbindPhonePresenter extends BaseMvpPresenter<IUnbindPhoneView> {

    private ChangePhoneImpl changePhoneImpl   = new ChangePhoneImpl();
    private SendSmsImpl sendSmsImpl = new SendSmsImpl();
    private UnbindPhoneImpl unbindPhoneImpl = new UnbindPhoneImpl();


    /**
     * The request is forwarded unchanged, and success yields a BaseRes payload rather than a type
     * specific to this operation.
     */
    public void unbindPhone(ChangePhoneReq changePhoneReq){
        unbindPhoneImpl.unbindPhone(changePhoneReq, new OnLoadDatasListener<BaseRes.PayloadBean>() {
            @Override
            public void onSuccess(BaseRes.PayloadBean data) {
                getView().unbindPhoneSuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().unbindPhoneFail(errorMsg);
            }
        });
    }


    /**
     * Uses the same SMS model type as the password-recovery presenter, but this presenter creates
     * its own instance.
     */
    public void sendSms(SendSmsReq sendSmsReq){
        sendSmsImpl.handleSendSms(sendSmsReq, new OnLoadDatasListener<SmsRes.PayloadBean>() {
            @Override
            public void onSuccess(SmsRes.PayloadBean data) {
                getView().smsSuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().smsFail(errorMsg);
            }
        });
    }


}
