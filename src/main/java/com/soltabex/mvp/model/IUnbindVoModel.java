/*
 * Declares an unbind call that takes an UnBindVoReq and whose listener gets only the generic
 * BaseRes payload.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.UnBindVoReq;

public interface IUnbindVoModel {
    void handleUnBind(UnBindVoReq unBindVoReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener);
}
