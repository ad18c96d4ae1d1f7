/*
 * Uploads an avatar as a multipart part through RetrofitFactory's uploadAvatar, then reports
 * either the BaseRes payload bean or the error text to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IMineModel;

import okhttp3.MultipartBody;

public class UploadAvatarImpl implements IMineModel {
    @Override
    public void uploadAvatar(MultipartBody.Part part, final OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener) {
        RetrofitFactory.getInstance().uploadAvatar(part, new BaseObserver<BaseRes.PayloadBean>() {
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
