package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.ChangePwdReqData;
import com.soltabex.bean.mine.ChangePwdRes;

/**
 * Resets a staff password; the listener receives the full response bean.
 */
public interface IChangePwdModel {
    /**
     * Unlike most models here, success passes the whole ChangePwdRes and not only its payload.
     */
    void changePwd(ChangePwdReqData changePwdReqData, OnLoadDatasListener<ChangePwdRes> onLoadDatasListener);
}
