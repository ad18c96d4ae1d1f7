/*
 * Declares a user agreement fetch that takes no arguments and answers with the UserAgreementRes
 * payload via the listener.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.res.UserAgreementRes;

public interface IUserAgreementModel {
    void handleUserAgreeM(OnLoadDatasListener<UserAgreementRes.PayloadBean> onLoadDatasListener);
}
