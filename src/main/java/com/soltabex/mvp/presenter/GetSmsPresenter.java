/*
 * Serves a screen that sends an SMS code and then verifies it with a ChangePhoneReq. sendSms and
 * checkcode go through separate models and report to separate view callbacks. Nothing here
 * requires sendSms to run before checkcode.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.mvp.model.impl.GetSmsImpl;
import com.soltabex.mvp.model.impl.SendSmsImpl;
import com.soltabex.mvp.view.IGetSmsView;

public class GetSmsPresenter extends BaseMvpPresenter<IGetSmsView> {
    private SendSmsImpl sendSmsImpl = new SendSmsImpl();
    private GetSmsImpl getSmsImpl = new GetSmsImpl();

    /**
     * The loading dialog is dismissed before the view is called in both branches, so
     * checkCodeSuccess and checkCodeFail run with it already closed.
     */
    public void checkcode(ChangePhoneReq req) {
        getSmsImpl.checkCode(req, new OnLoadDatasListener<BaseRes.PayloadBean>() {
            @Override
            public void onSuccess(BaseRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().checkCodeSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().checkCodeFail(msg);
            }
        });
    }

    /**
     * Unlike checkcode, this request never touches the loading dialog, so the view must close any
     * dialog it opened for it.
     */
    public void sendSms(SendSmsReq req) {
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
