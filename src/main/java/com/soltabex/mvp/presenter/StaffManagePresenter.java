/*
 * Loads staff information through StaffManageModelImpl and passes the payload or error message to
 * the attached IStaffManageView. It dismisses the view's loading dialog before either callback.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.StaffReqData;
import com.soltabex.bean.mine.StaffRes;
import com.soltabex.mvp.model.impl.StaffManageModelImpl;
import com.soltabex.mvp.view.IStaffManageView;

public class StaffManagePresenter extends BaseMvpPresenter<IStaffManageView> {

    private StaffManageModelImpl staffModel = new StaffManageModelImpl();

    /**
     * op is never sent to the model. The listener captures it and returns it with the data on
     * success, so the view receives the same op it passed in. On failure only the error message
     * comes back.
     */
    public void getStaffInfoList(StaffReqData staffReqData, final String op) {
        staffModel.getStaffInfo(staffReqData, new OnLoadDatasListener<StaffRes.PayloadBean>() {
            @Override
            public void onSuccess(StaffRes.PayloadBean data) {
                mView.cancelLoadDialog();
                getView().getDataSuccess(data, op);
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.cancelLoadDialog();
                getView().getDataFail(errorMsg);
            }
        });
    }

}
