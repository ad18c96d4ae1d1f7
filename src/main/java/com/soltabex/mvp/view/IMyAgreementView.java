/*
 * Delivers the agreement list as payloads on success, or a message when the request fails.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.MyAgreementRes;

import java.util.List;

public interface IMyAgreementView  extends IBaseMvpView {
    void getAgreementSuccess(List<MyAgreementRes.PayloadBean> result);
    void getAgreementFail(String message);
}
