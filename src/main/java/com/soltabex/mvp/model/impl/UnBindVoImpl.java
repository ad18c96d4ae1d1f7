/*
 * Sends an unbind request built from UnBindVoReq through getUnBindVo, and reports either the
 * generic BaseRes payload bean or the failure message through the supplied listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.UnBindVoReq;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IUnbindVoModel;

public class UnBindVoImpl implements IUnbindVoModel {
    @Override
    public void handleUnBind(UnBindVoReq unBindVoReq, final OnLoadDatasListener<BaseRes.PayloadBean> payloadBeanOnLoadDatasListener) {
        RetrofitFactory.getInstance().getUnBindVo(unBindVoReq, new BaseObserver<BaseRes.PayloadBean>() {
            @Override
            protected void onSuccess(BaseRes.PayloadBean payloadBean) throws Exception {
                payloadBeanOnLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                payloadBeanOnLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
