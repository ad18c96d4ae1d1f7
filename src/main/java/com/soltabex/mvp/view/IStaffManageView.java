package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.StaffRes;

/**
 * Staff list callbacks; success echoes back a type string with the payload.
 */
public interface IStaffManageView extends IBaseMvpView {

    void getDataSuccess(StaffRes.PayloadBean result,String type);
    /**
     * A failure carries only a message text, with no type to tell requests apart.
     */
    void getDataFail(String message);
}
