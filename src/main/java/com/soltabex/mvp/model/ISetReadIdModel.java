package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.ReadIdRes;

/**
 * Marks the notice with the given id as read; the listener receives the full response bean.
 */
public interface ISetReadIdModel {
    /**
     * Takes one notice id as a String; success passes the whole ReadIdRes.
     */
    void setReadId(String id, OnLoadDatasListener<ReadIdRes> onLoadDatasListener);
}
