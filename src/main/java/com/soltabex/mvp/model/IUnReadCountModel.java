/*
 * Declares an unread count query that takes no arguments and answers with the UnreadCountRes
 * payload via the listener.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.UnreadCountRes;

public interface IUnReadCountModel {
    void handleUnReadCount(OnLoadDatasListener<UnreadCountRes.PayloadBean> onLoadDatasListener);
}
