package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.InviteStaffReqData;
import com.soltabex.bean.mine.InviteStaffRes;

/**
 * Invites a new staff member; the listener receives the full response bean.
 */
public interface ISaveStaffModel {
    /**
     * Success passes the whole InviteStaffRes, not only a payload.
     */
    void saveStaff(InviteStaffReqData data, OnLoadDatasListener<InviteStaffRes> onLoadDatasListener);
}
