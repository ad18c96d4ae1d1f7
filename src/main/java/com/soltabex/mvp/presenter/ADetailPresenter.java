/*
 * Fetches the app configuration through AppConfigImpl and hands the payload or the error message
 * to the attached IADetailView; no loading dialog is shown or hidden here.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.res.AppConfigVoRes;
import com.soltabex.mvp.model.impl.AppConfigImpl;
import com.soltabex.mvp.view.IADetailView;

public class ADetailPresenter extends BaseMvpPresenter<IADetailView> {

    private AppConfigImpl appConfigImpl = new AppConfigImpl();

    /**
     * Each call issues a fresh request with a new listener, and nothing caches the result, so
     * callers re-fetch by calling again.
     */
    public void getAppConfig(){
        appConfigImpl.handleAppConfig(new OnLoadDatasListener<AppConfigVoRes.PayloadBean>() {
            @Override
            public void onSuccess(AppConfigVoRes.PayloadBean result) {
                getView().appConfigSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().appConfigFail(msg);
            }
        });
    }
}
