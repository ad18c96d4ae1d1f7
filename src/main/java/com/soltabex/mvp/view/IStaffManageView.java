package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.StaffRes;

/**
 * Staff list callbacks; success echoes back a params string with the payload.
 */
public interface IStaffManageView extends IBaseMvpView {

    void getDataSuccess(StaffRes.PayloadBean result,String params);
    void getDataFail(String message);
}
