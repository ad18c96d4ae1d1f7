/*
 * Declares submitting a whole list of VoiceSelcetReqData entries in one call; the listener
 * receives the whole VoiceSelectRes rather than a payload.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.VoiceSelcetReqData;
import com.soltabex.bean.mine.VoiceSelectRes;

import java.util.List;

public interface IVoiceSelectModel {
    void voiceSelect(List<VoiceSelcetReqData> voiceSelcetReqData, OnLoadDatasListener<VoiceSelectRes> onLoadDatasListener);
}
