package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.CommonProblemRes;

import java.util.List;

/**
 * Loads the common problems; the listener receives the list of payloads.
 */
public interface ICommonProModel {
    /**
     * There is no request argument; success delivers the whole problem list at once.
     */
    void getProblemList(OnLoadDatasListener<List<CommonProblemRes.PayloadBean>> onLoadDatasListener);
}
