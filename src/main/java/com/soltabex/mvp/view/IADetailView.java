/*
 * Reports an app config request's outcome: the config payload on success, or a message on failure.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.login.res.AppConfigVoRes;

public interface IADetailView extends IBaseMvpView {
    void appConfigSuccess(AppConfigVoRes.PayloadBean result);
    void appConfigFail(String message);
}
