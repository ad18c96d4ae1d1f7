/*
 * Sends a phone change request and relays the generic BaseRes payload or the error text to the
 * listener through an anonymous BaseObserver. Success is typed as BaseRes.PayloadBean, the same
 * type used by the unbind-phone contract.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IChangePhoneModel;

public class ChangePhoneImpl implements IChangePhoneModel {
    @Override
    public void handleChangePhone(ChangePhoneReq changePhoneReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener) {
        // ChangePhoneReq is also used for the code check in GetSmsImpl and for unbinding a phone.
        RetrofitFactory.getInstance().getChangePhone(changePhoneReq, new BaseObserver<BaseRes.PayloadBean>() {
            @Override
            protected void onSuccess(BaseRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            // Only errorMsg is passed on; the isNetWorkError flag ends here.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
