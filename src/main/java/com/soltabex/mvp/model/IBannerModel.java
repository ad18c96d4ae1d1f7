package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.res.BannerRes;

import java.util.List;

/**
 * Loads the banner list; the listener receives the list of banner payloads.
 */
public interface IBannerModel {
    /**
     * There is no request argument, and success gives a list rather than a single bean.
     */
    void handleBanner(OnLoadDatasListener<List<BannerRes.PayloadBean>> onLoadDatasListener);
}
