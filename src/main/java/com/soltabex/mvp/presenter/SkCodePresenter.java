/*
 * Fetches a voice list through VoiceListImpl and hands it to the attached ISkCodeView together
 * with a caller-supplied type string.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.VoiceListRes;
import com.soltabex.mvp.model.impl.VoiceListImpl;
import com.soltabex.mvp.view.ISkCodeView;

import java.util.List;

public class SkCodePresenter extends BaseMvpPresenter<ISkCodeView> {

    private final VoiceListImpl voiceListImpl = new VoiceListImpl();


    /**
     * type is final so the anonymous listener can capture it. On success it is echoed back
     * unchanged with the data, while the failure callback receives only the message.
     */
    public void getSkTerminal(final String type) {
        voiceListImpl.getVoiceList(new OnLoadDatasListener<List<VoiceListRes.PayloadBean>>() {
            @Override
            public void onSuccess(List<VoiceListRes.PayloadBean> data) {
                getView().skCodeSuccess(data, type);
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().skCodeFail(errorMsg);
            }
        });
    }

}
