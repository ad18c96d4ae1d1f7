/*
 * Loads staff information for the given StaffReqData through getStaffInfoList and passes either
 * the StaffRes payload bean or the error message to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.StaffReqData;
import com.soltabex.bean.mine.StaffRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IStaffManageModel;

public class StaffManageModelImpl implements IStaffManageModel {
    @Override
    public void getStaffInfo(StaffReqData data, final OnLoadDatasListener<StaffRes.PayloadBean> onLoadDatasListener) {
        // Although the factory method's name mentions a list, the listener receives a single
        // payload bean rather than a List.
        RetrofitFactory.getInstance().getStaffInfoList(data, new BaseObserver<StaffRes.PayloadBean>() {
            @Override
            protected void onSuccess(StaffRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
