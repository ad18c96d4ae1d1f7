package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.UpdateStaffReqData;
import com.soltabex.bean.mine.UpdateStaffRes;

/**
 * Updates a staff member; the listener receives the full response bean.
 */
public interface IEditStaffModel {
    /**
     * Success passes the whole UpdateStaffRes, so callers read its fields themselves.
     */
    void updateStaff(UpdateStaffReqData staffReqData, OnLoadDatasListener<UpdateStaffRes> onLoadDatasListener);
}
