/*
 * Declares logout, which answers with the whole SettingRes, and saving staff app config, which
 * answers with only the StaffAppConfigRes payload.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.SettingRes;
import com.soltabex.bean.mine.StaffAppConfigReqData;
import com.soltabex.bean.mine.StaffAppConfigRes;

public interface ISettingModel {
    void logout(OnLoadDatasListener<SettingRes> listener);

    void saveStaffConfigInfo(StaffAppConfigReqData reqData, OnLoadDatasListener<StaffAppConfigRes.PayloadBean> listener);
}
