/*
 * Submits a ChangePwdReqData through RetrofitFactory.changePwd. Unlike the payload-only models, it
 * hands the listener the whole ChangePwdRes on success, while failure still yields only the
 * message string.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.ChangePwdReqData;
import com.soltabex.bean.mine.ChangePwdRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IChangePwdModel;

public class ChangePwdImpl implements IChangePwdModel {
    @Override
    public void changePwd(ChangePwdReqData changePwdReqData, OnLoadDatasListener<ChangePwdRes> onLoadDatasListener) {
        RetrofitFactory.getInstance().changePwd(changePwdReqData, new BaseObserver<ChangePwdRes>() {
            @Override
            protected void onSuccess(ChangePwdRes changePwdRes) throws Exception {
                onLoadDatasListener.onSuccess(changePwdRes);
            }

            // The network-error flag is dropped, so the listener cannot tell why the change failed
            // beyond the message.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
