/*
 * Submits a set-password request through SetPwdImpl. On success it reports the whole SetPwdRes,
 * not a nested payload, to the attached ISetPwdView; on failure it reports the error message.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.SetPwdReq;
import com.soltabex.bean.login.res.SetPwdRes;
import com.soltabex.mvp.model.impl.SetPwdImpl;
import com.soltabex.mvp.view.ISetPwdView;

public class SetPwdPresenter extends BaseMvpPresenter<ISetPwdView> {

    private SetPwdImpl setPwdImpl = new SetPwdImpl();


    public void setPwd(SetPwdReq setPwdReq){
        setPwdImpl.handleSetPwd(setPwdReq, new OnLoadDatasListener<SetPwdRes>() {
            @Override
            public void onSuccess(SetPwdRes data) {
                // Closing the loading dialog comes first, so the view's modify handlers run with
                // no dialog open.
                mView.cancelLoadDialog();
                getView().modifySuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.cancelLoadDialog();
                getView().modifyFail(errorMsg);
            }
        });
    }

}
