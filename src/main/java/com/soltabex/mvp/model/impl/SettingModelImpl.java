/*
 * Groups two settings actions, logout and saving staff app configuration. Each sends one request
 * through RetrofitFactory and adapts its observer callbacks to a listener. The two methods share
 * no state and can be called in any order.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.SettingRes;
import com.soltabex.bean.mine.StaffAppConfigReqData;
import com.soltabex.bean.mine.StaffAppConfigRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.ISettingModel;

public class SettingModelImpl implements ISettingModel{
    @Override
    public void logout(final OnLoadDatasListener<SettingRes> onLoadDatasListener) {
        // Logout sends no request body and hands the whole SettingRes object to the listener.
        RetrofitFactory.getInstance().logout(new BaseObserver<SettingRes>() {
            @Override
            protected void onSuccess(SettingRes settingRes) throws Exception {
                onLoadDatasListener.onSuccess(settingRes);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }

    @Override
    public void saveStaffConfigInfo(StaffAppConfigReqData data, final OnLoadDatasListener<StaffAppConfigRes.PayloadBean> onLoadDatasListener) {
        // Config saving forwards the inner payload bean of StaffAppConfigRes instead of the whole
        // response; like logout, it drops the network-error flag on failure.
        RetrofitFactory.getInstance().getSaveStaffConfigInfoRequest(data, new BaseObserver<StaffAppConfigRes.PayloadBean>() {
            @Override
            protected void onSuccess(StaffAppConfigRes.PayloadBean payloadBean) throws Exception {
                onLoadDatasListener.onSuccess(payloadBean);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
