package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.DeleteStaffRes;

/**
 * Deletes a staff member by numeric id; the listener receives the full response bean.
 */
public interface IDeleteStaffModel {
    /**
     * The staff member is identified only by its int id.
     */
    void deleteStaff(int userId, OnLoadDatasListener<DeleteStaffRes> onLoadDatasListener);
}
