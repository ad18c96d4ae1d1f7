/*
 * Declares unbinding a phone with a ChangePhoneReq; the listener receives only the generic BaseRes
 * payload.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.mine.ChangePhoneReq;

public interface IUnbindPhoneModel {
    void unbindPhone(ChangePhoneReq changePhoneReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener);
}
