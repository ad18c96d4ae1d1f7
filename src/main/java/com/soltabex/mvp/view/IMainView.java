/*
 * Reports the unread count query: its payload on success, or a failure message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.UnreadCountRes;

public interface IMainView extends IBaseMvpView {
    void unReadCountSuccess(UnreadCountRes.PayloadBean result);
    void unReadCountFail(String message);
}
