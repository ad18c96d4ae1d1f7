/*
 * Backs the staff editing screen with four independent operations: delete, update and save a staff
 * member, and send an SMS code. Each goes through its own model object and reports to
 * IEditStaffView. The three staff operations call cancelLoadDialog through getView() after
 * delivering the result, whether it succeeded or failed, while sendSms leaves the dialog alone. No
 * state is kept between calls, so the view chooses the order.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.mine.DeleteStaffRes;
import com.soltabex.bean.mine.InviteStaffReqData;
import com.soltabex.bean.mine.InviteStaffRes;
import com.soltabex.bean.mine.UpdateStaffReqData;
import com.soltabex.bean.mine.UpdateStaffRes;
import com.soltabex.mvp.model.impl.DeleteStaffModelImpl;
import com.soltabex.mvp.model.impl.EditStaffModelImpl;
import com.soltabex.mvp.model.impl.SaveStaffModelImpl;
import com.soltabex.mvp.model.impl.SendSmsImpl;
import com.soltabex.mvp.view.IEditStaffView;

public class EditStaffPresenter  extends BaseMvpPresenter<IEditStaffView> {

    /**
     * Each model is created once with this presenter and held for its lifetime.
     */
    private EditStaffModelImpl editStaffModel = new EditStaffModelImpl();
    private SendSmsImpl sendSmsImpl=new SendSmsImpl();
    private DeleteStaffModelImpl deleteStaffModel = new DeleteStaffModelImpl();
    private SaveStaffModelImpl saveStaffModel=new SaveStaffModelImpl();

    /**
     * staffId is passed as an int to the delete model, and the whole DeleteStaffRes goes to
     * deleteStaffSucess.
     */
    public void deleteStaff(int staffId) {
        deleteStaffModel.deleteStaff(staffId, new OnLoadDatasListener<DeleteStaffRes>() {
            @Override
            public void onSuccess(DeleteStaffRes res) {
                getView().deleteStaffSucess(res);
                getView().cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().deleteStaffFail(msg);
                getView().cancelLoadDialog();
            }
        });
    }

    /**
     * Sends the edited fields in UpdateStaffReqData; the view is told the outcome first, then the
     * dialog closes.
     */
    public void updateStaff(UpdateStaffReqData data) {
        editStaffModel.updateStaff(data, new OnLoadDatasListener<UpdateStaffRes>() {
            @Override
            public void onSuccess(UpdateStaffRes res) {
                getView().updateStaffSucess(res);
                getView().cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().updateStaffFail(msg);
                getView().cancelLoadDialog();
            }
        });
    }

    /**
     * Takes InviteStaffReqData but reports through the saveStaff callbacks, with InviteStaffRes as
     * the result type.
     */
    public void saveStaff(InviteStaffReqData data) {
        saveStaffModel.saveStaff(data, new OnLoadDatasListener<InviteStaffRes>() {
            @Override
            public void onSuccess(InviteStaffRes res) {
                getView().saveStaffSucess(res);
                getView().cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().saveStaffFail(msg);
                getView().cancelLoadDialog();
            }
        });
    }

    /**
     * Gives the view an SMS payload or an error message with no dialog handling, matching the
     * other SMS callers.
     */
    public void sendSms(SendSmsReq req){
        sendSmsImpl.handleSendSms(req, new OnLoadDatasListener<SmsRes.PayloadBean>() {
            @Override
            public void onSuccess(SmsRes.PayloadBean result) {
                getView().smsSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().smsFail(msg);
            }
        });
    }
}
