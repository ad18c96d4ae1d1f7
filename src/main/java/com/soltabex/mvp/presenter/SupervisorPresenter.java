/*
 * Sends a supervisor-password request through SupervisorModelImpl and relays the payload or error
 * message to the attached ISupervisorView.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.SupervisorReqData;
import com.soltabex.bean.mine.SupervisorRes;
import com.soltabex.mvp.model.impl.SupervisorModelImpl;
import com.soltabex.mvp.view.ISupervisorView;

public class SupervisorPresenter extends BaseMvpPresenter<ISupervisorView> {

    private SupervisorModelImpl supervisorModel = new SupervisorModelImpl();


    /**
     * Only the view is notified here; neither callback dismisses a loading dialog. The request
     * bean is passed to the model as given.
     */
    public void setSupervisorPwd(SupervisorReqData supervisorReqData){
        supervisorModel.setSupervisor(supervisorReqData, new OnLoadDatasListener<SupervisorRes.PayloadBean>() {
            @Override
            public void onSuccess(SupervisorRes.PayloadBean data) {
                getView().setSupervisorSuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().setSupervisorFail(errorMsg);
            }
        });
    }

}
