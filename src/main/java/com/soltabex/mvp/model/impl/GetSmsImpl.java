package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IGetSmsModel;

/**
 * Checks an SMS code through checkCode with the phone-change request type.
 */
public class GetSmsImpl implements IGetSmsModel {
    @Override
    public void checkCode(ChangePhoneReq changePhoneReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener) {
        // The result arrives through the observer; the listener gets only the base payload or the
        // error message.
        RetrofitFactory.getInstance().checkCode(changePhoneReq, new BaseObserver<BaseRes.PayloadBean>() {
            @Override
            protected void onSuccess(BaseRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }


}
