/*
 * Fetches the unread count with no input through getUnreadCount and relays either the
 * UnreadCountRes payload bean or the error message to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.UnreadCountRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IUnReadCountModel;

public class UnReadCountImpl implements IUnReadCountModel {
    @Override
    public void handleUnReadCount(final OnLoadDatasListener<UnreadCountRes.PayloadBean> onLoadDatasListener) {
        // The count stays inside the payload bean, and reading it is left to the listener.
        RetrofitFactory.getInstance().getUnreadCount(new BaseObserver<UnreadCountRes.PayloadBean>() {
            @Override
            protected void onSuccess(UnreadCountRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
