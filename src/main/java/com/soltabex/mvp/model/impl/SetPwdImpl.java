/*
 * Sets a password by sending SetPwdReq through getSetPwd, and forwards the whole SetPwdRes object
 * instead of an inner payload bean.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.SetPwdReq;
import com.soltabex.bean.login.res.SetPwdRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ISetPwdModel;

public class SetPwdImpl implements ISetPwdModel {


    @Override
    public void handleSetPwd(SetPwdReq setPwdReq, final OnLoadDatasListener<SetPwdRes> onLoadDatasListener) {
        // The request object is passed on untouched, and the class holds no state, so one instance
        // can serve repeated calls.
        RetrofitFactory.getInstance().getSetPwd(setPwdReq, new BaseObserver<SetPwdRes>() {
            @Override
            protected void onSuccess(SetPwdRes setPwdRes) throws Exception {
                onLoadDatasListener.onSuccess(setPwdRes);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }

}
