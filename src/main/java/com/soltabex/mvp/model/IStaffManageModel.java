/*
 * Declares fetching staff info for a StaffReqData, with the StaffRes payload delivered through the
 * listener rather than returned.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.StaffReqData;
import com.soltabex.bean.mine.StaffRes;

public interface IStaffManageModel {
    void getStaffInfo(StaffReqData staffReqData, OnLoadDatasListener<StaffRes.PayloadBean> onLoadDatasListener);
}
