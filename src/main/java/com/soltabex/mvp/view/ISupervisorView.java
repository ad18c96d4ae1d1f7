/*
 * Reports setting a supervisor: the payload on success, or a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.SupervisorRes;

public interface ISupervisorView  extends IBaseMvpView {
    void setSupervisorSuccess(SupervisorRes.PayloadBean result);
    void setSupervisorFail(String message);
}
