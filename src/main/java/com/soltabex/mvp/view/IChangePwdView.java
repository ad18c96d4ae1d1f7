/*
 * Reports a password change: the whole response on success, or a message on failure.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.ChangePwdRes;

public interface IChangePwdView extends IBaseMvpView {
    void changepwdSuccess(ChangePwdRes result);
    void changepwdFail(String message);
}
