/*
 * Submits a voice selection as a list of VoiceSelcetReqData entries through voiceSelect, then
 * relays either the whole VoiceSelectRes or the failure message to the listener.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.VoiceSelcetReqData;
import com.soltabex.bean.mine.VoiceSelectRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IVoiceSelectModel;

import java.util.List;

public class VoiceSelectImpl implements IVoiceSelectModel {
    @Override
    public void voiceSelect(List<VoiceSelcetReqData> voiceSelectList, final OnLoadDatasListener<VoiceSelectRes> onLoadDatasListener) {
        // The list is forwarded as given: this method neither copies it nor checks it for empty or
        // duplicate entries.
        RetrofitFactory.getInstance().voiceSelect(voiceSelectList, new BaseObserver<VoiceSelectRes>() {
            @Override
            protected void onSuccess(VoiceSelectRes voiceSelectRes) throws Exception {
                onLoadDatasListener.onSuccess(voiceSelectRes);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
