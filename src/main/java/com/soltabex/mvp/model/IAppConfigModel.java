package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.res.AppConfigVoRes;

/**
 * Loads the global app config; the listener receives only the payload.
 */
public interface IAppConfigModel {
    /**
     * There is no request object; the config is fetched with no parameters.
     */
    void handleAppConfig(OnLoadDatasListener<AppConfigVoRes.PayloadBean> onLoadDatasListener);
}
