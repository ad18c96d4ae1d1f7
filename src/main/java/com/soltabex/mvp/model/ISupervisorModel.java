/*
 * Declares setting a supervisor from SupervisorReqData; the listener receives the SupervisorRes
 * payload, not the whole response.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.SupervisorReqData;
import com.soltabex.bean.mine.SupervisorRes;

public interface ISupervisorModel {
    void setSupervisor(SupervisorReqData supervisorReqData, OnLoadDatasListener<SupervisorRes.PayloadBean> listener);
}
