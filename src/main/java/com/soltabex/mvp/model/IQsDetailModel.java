package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.QsDetailReq;
import com.soltabex.bean.home.res.QsDetailRes;

/**
 * Settlement detail query; the listener receives only the payload.
 */
public interface IQsDetailModel {
    /**
     * The settlement to show is carried in qsDetailReq; success gives QsDetailRes's payload.
     */
    void handleQsDetail(QsDetailReq qsDetailReq, OnLoadDatasListener<QsDetailRes.PayloadBean> onLoadDatasListener);
}
