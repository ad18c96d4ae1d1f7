/*
 * Callbacks for saving, deleting and updating a staff entry, plus requesting an SMS code. The
 * staff callbacks receive whole responses, while the SMS callback receives only its payload, and
 * every failure receives a message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.mine.DeleteStaffRes;
import com.soltabex.bean.mine.InviteStaffRes;
import com.soltabex.bean.mine.UpdateStaffRes;

public interface IEditStaffView extends IBaseMvpView {
    void saveStaffSucess(InviteStaffRes result);
    void saveStaffFail(String message);
    void deleteStaffSucess(DeleteStaffRes result);
    void deleteStaffFail(String message);
    void updateStaffSucess(UpdateStaffRes result);
    void updateStaffFail(String message);
    void smsSuccess(SmsRes.PayloadBean result);
    void smsFail(String message);
}
