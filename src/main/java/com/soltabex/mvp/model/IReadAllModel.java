package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.ReadAllRes;

/**
 * Marks all notices as read; the listener receives the full response bean.
 */
public interface IReadAllModel {
    /**
     * There is no argument, so every notice is marked and not a chosen set.
     */
    void readAll(OnLoadDatasListener<ReadAllRes> onLoadDatasListener);
}
