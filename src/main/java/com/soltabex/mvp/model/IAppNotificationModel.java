package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.AppNoticeQueryReqData;
import com.soltabex.bean.mine.AppNoticeQueryRes;

/**
 * Loads a page of notices; the listener receives only the payload.
 */
public interface IAppNotificationModel {
    /**
     * The page and filters travel in appNoticeQueryReqData; success gives the page's payload.
     */
    void getNoticeList(AppNoticeQueryReqData appNoticeQueryReqData, OnLoadDatasListener<AppNoticeQueryRes.PayloadBean> onLoadDatasListener);
}
