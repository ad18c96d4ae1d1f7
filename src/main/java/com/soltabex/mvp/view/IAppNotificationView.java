/*
 * Callback pairs for three notice operations: fetching the notice list, marking one notice as
 * read, and marking all as read. The list callback receives a nested payload, while both read
 * callbacks receive whole responses; each failure receives a message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.AppNoticeQueryRes;
import com.soltabex.bean.mine.ReadAllRes;
import com.soltabex.bean.mine.ReadIdRes;

public interface IAppNotificationView extends IBaseMvpView {
    void getNoticeListSuccess(AppNoticeQueryRes.PayloadBean result);
    void getNoticeListFail(String message);
    void setIdReadedSuccess(ReadIdRes result);
    void setIdReadedFail(String message);
    void setReadAllSuccess(ReadAllRes result);
    void setReadAllFail(String message);
}
