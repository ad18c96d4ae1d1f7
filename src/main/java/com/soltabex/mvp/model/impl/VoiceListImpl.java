/*
 * Loads the voice list with no input through getVoiceList and hands either the full list of
 * VoiceListRes payload beans or the error text to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.VoiceListRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IVoiceListModel;

import java.util.List;

public class VoiceListImpl implements IVoiceListModel {
    @Override
    public void getVoiceList(final OnLoadDatasListener<List<VoiceListRes.PayloadBean>> onLoadDatasListener) {
        RetrofitFactory.getInstance().getVoiceList(new BaseObserver<List<VoiceListRes.PayloadBean>>() {
            @Override
            protected void onSuccess(List<VoiceListRes.PayloadBean> list) throws Exception {
                // The list is passed on as received, and an empty or null list is not treated as a
                // failure here.
                onLoadDatasListener.onSuccess(list);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }

}
