/*
 * Declares fetching the voice list with no arguments; the listener receives a List of VoiceListRes
 * payload items.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.VoiceListRes;

import java.util.List;

public interface IVoiceListModel {
    void getVoiceList(OnLoadDatasListener<List<VoiceListRes.PayloadBean>> onLoadDatasListener);
}
