/*
 * Saves a staff member by posting InviteStaffReqData through RetrofitFactory's inviteStaff, then
 * reports either the full InviteStaffRes or the failure message to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.InviteStaffReqData;
import com.soltabex.bean.mine.InviteStaffRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ISaveStaffModel;

public class SaveStaffModelImpl implements ISaveStaffModel{
    @Override
    public void saveStaff(InviteStaffReqData data, final OnLoadDatasListener<InviteStaffRes> onLoadDatasListener) {
        RetrofitFactory.getInstance().inviteStaff(data, new BaseObserver<InviteStaffRes>() {
            @Override
            protected void onSuccess(InviteStaffRes inviteStaffRes) throws Exception {
                onLoadDatasListener.onSuccess(inviteStaffRes);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                // The listener's onFailure is called with errorMsg alone, so the network-error
                // flag goes no further than this observer.
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
