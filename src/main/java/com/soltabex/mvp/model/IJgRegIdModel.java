package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.JgRegIdReq;

/**
 * Registers the push registration id; the listener receives only the shared base payload.
 */
public interface IJgRegIdModel {
    /**
     * Success carries only BaseRes's shared payload, with nothing specific to the registration.
     */
    void handleJgRegId(JgRegIdReq jgRegIdReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener);
}
