/*
 * Reports the voUnBindVo request: a BaseRes payload on success, or a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.BaseRes;

public interface IVoDetailView extends IBaseMvpView {
    void voUnBindVoSuccess(BaseRes.PayloadBean result);
    void voUnBindVoFail(String message);
}
