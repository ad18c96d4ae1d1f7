package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.mine.ChangePhoneReq;

/**
 * Binds a new phone number; the listener receives only the shared base payload.
 */
public interface IChangePhoneModel {
    /**
     * Uses the same ChangePhoneReq type as IGetSmsModel.checkCode, which checks the old phone.
     */
    void handleChangePhone(ChangePhoneReq changePhoneReq, OnLoadDatasListener<BaseRes.PayloadBean> onLoadDatasListener);
}
