/*
 * Deletes a staff member identified by the int userId and passes the whole DeleteStaffRes, or the
 * failure message, to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.DeleteStaffRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IDeleteStaffModel;

public class DeleteStaffModelImpl implements IDeleteStaffModel {
    @Override
    public void deleteStaff(int userId, OnLoadDatasListener<DeleteStaffRes> onLoadDatasListener) {
        // The id goes to RetrofitFactory with no check here, so a zero or negative value is sent
        // exactly as given.
        RetrofitFactory.getInstance().deleteStaff(userId, new BaseObserver<DeleteStaffRes>() {
            @Override
            protected void onSuccess(DeleteStaffRes deleteStaffRes) throws Exception {
                onLoadDatasListener.onSuccess(deleteStaffRes);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
