/*
 * Settings callbacks for four requests: selecting a voice, saving staff config info, logging out
 * and fetching the voice list, each with a failure callback taking a message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.SettingRes;
import com.soltabex.bean.mine.StaffAppConfigRes;
import com.soltabex.bean.mine.VoiceListRes;
import com.soltabex.bean.mine.VoiceSelectRes;

import java.util.List;

public interface ISettingView extends IBaseMvpView {
    void voiceSelectSuccess(VoiceSelectRes result);
    void voiceSelectFail(String message);
    /**
     * Receives only the nested payload, while voice selection and logout receive whole responses.
     */
    void saveStaffConfigInfoSuccess(StaffAppConfigRes.PayloadBean result);
    void saveStaffConfigInfoFail(String message);

    void logoutSuccess(SettingRes result);
    void logoutFail(String message);

    void getVoiceListSuccess(List<VoiceListRes.PayloadBean> result);
    void getVoiceListFail(String message);
}
