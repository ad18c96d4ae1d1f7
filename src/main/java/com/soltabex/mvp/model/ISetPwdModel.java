/*
 * Declares the password-setting contract: a SetPwdReq goes in, and the whole SetPwdRes comes back
 * through the listener.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.SetPwdReq;
import com.soltabex.bean.login.res.SetPwdRes;

public interface ISetPwdModel {
    void handleSetPwd(SetPwdReq setPwdReq, OnLoadDatasListener<SetPwdRes> onLoadDatasListener);
}
