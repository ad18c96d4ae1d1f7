package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.mine.ChangePhoneReq;

/**
 * Checks an SMS code sent to the old phone; the listener receives only the shared base payload.
 */
public interface IGetSmsModel {
    /**
     * Reuses ChangePhoneReq, the request type that IChangePhoneModel sends for the new phone.
     */
    void checkCode(ChangePhoneReq changePhoneReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener);
}
