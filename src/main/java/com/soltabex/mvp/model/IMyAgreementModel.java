package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.MyAgreementRes;

import java.util.List;

/**
 * Loads the user's agreements; the listener receives the list of payloads.
 */
public interface IMyAgreementModel {
    /**
     * There is no request argument; no user is passed in here.
     */
    void getAgreement(OnLoadDatasListener<List<MyAgreementRes.PayloadBean>> onLoadDatasListener);
}
