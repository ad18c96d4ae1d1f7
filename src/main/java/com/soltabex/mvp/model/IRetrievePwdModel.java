package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.login.req.RetrievePwdReq;

/**
 * Resets the password with an SMS code; the listener receives only the shared base payload.
 */
public interface IRetrievePwdModel {
    /**
     * Everything needed for the reset, including the SMS code, travels in retrievePwdReq.
     */
    void handleRetrievePwd(RetrievePwdReq retrievePwdReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener);
}
