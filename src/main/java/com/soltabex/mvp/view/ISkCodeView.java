package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.VoiceListRes;

import java.util.List;

/**
 * Callbacks returning a voice payload list together with the type string of the request.
 */
public interface ISkCodeView extends IBaseMvpView {
    void skCodeSuccess(List<VoiceListRes.PayloadBean> result,String type);
    void skCodeFail(String message);
}
