package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;

import okhttp3.MultipartBody;

/**
 * Uploads the avatar as a multipart file; the listener receives only the shared base payload.
 */
public interface IMineModel {
    /**
     * The caller builds the whole Part, both its headers and its file body.
     */
    void uploadAvatar(MultipartBody.Part part, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener);
}
