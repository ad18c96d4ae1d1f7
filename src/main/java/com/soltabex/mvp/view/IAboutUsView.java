package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.login.res.UserAgreementRes;

/**
 * Callbacks for fetching the user agreement; success also carries the type string alongside the
 * payload.
 */
public interface IAboutUsView  extends IBaseMvpView {
    void obtainSuccess(UserAgreementRes.PayloadBean result,String type);
    void obtainFail(String message);
}
