/*
 * Sends an UpdateStaffReqData to RetrofitFactory.updateStaff and returns the whole UpdateStaffRes
 * to the listener on success. On failure only the message is forwarded, and the network-error flag
 * is dropped.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.UpdateStaffReqData;
import com.soltabex.bean.mine.UpdateStaffRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IEditStaffModel;

public class EditStaffModelImpl implements IEditStaffModel {
    @Override
    public void updateStaff(UpdateStaffReqData staffReqData, OnLoadDatasListener<UpdateStaffRes> onLoadDatasListener) {
        RetrofitFactory.getInstance().updateStaff(staffReqData, new BaseObserver<UpdateStaffRes>() {
            @Override
            protected void onSuccess(UpdateStaffRes updateStaffRes) throws Exception {
                onLoadDatasListener.onSuccess(updateStaffRes);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
