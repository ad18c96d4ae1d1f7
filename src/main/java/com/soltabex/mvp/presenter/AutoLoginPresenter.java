/*
 * Performs automatic login with a prepared AutoLoginReq through AutoLoginImpl and reports the
 * login payload or the error message to IAutoLoginView. No loading dialog is touched here.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.AutoLoginReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.mvp.model.impl.AutoLoginImpl;
import com.soltabex.mvp.view.IAutoLoginView;

public class AutoLoginPresenter extends BaseMvpPresenter<IAutoLoginView> {

    private AutoLoginImpl autoLoginImpl=new AutoLoginImpl();

    /**
     * Each call sends one request, and the LoginRes payload reaches autoLoginSuccess unchanged.
     */
    public void autoLogin(AutoLoginReq req){
        autoLoginImpl.handleLogin(req, new OnLoadDatasListener<LoginRes.PayloadBean>() {
            @Override
            public void onSuccess(LoginRes.PayloadBean result) {

                getView().autoLoginSuccess(result);
            }

            @Override
            public void onFailure(String msg) {

                getView().autoLoginFail(msg);
            }
        });
    }
}
