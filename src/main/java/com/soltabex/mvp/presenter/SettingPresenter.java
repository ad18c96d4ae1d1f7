/*
 * Backs a settings screen with three models. Logout and staff-config saving go through
 * SettingModelImpl, the voice list comes from VoiceListImpl, and voice choices are saved through
 * VoiceSelectImpl. Each public method starts one asynchronous request. In its listener it passes
 * the result or error message to the attached ISettingView and then dismisses the view's loading
 * dialog. The presenter holds no data between calls, only the three model objects, so the methods
 * do not depend on one another.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.SettingRes;
import com.soltabex.bean.mine.StaffAppConfigReqData;
import com.soltabex.bean.mine.StaffAppConfigRes;
import com.soltabex.bean.mine.VoiceListRes;
import com.soltabex.bean.mine.VoiceSelcetReqData;
import com.soltabex.bean.mine.VoiceSelectRes;
import com.soltabex.mvp.model.impl.SettingModelImpl;
import com.soltabex.mvp.model.impl.VoiceListImpl;
import com.soltabex.mvp.model.impl.VoiceSelectImpl;
import com.soltabex.mvp.view.ISettingView;

import java.util.List;

public class SettingPresenter extends BaseMvpPresenter<ISettingView> {

    private SettingModelImpl settingModel = new SettingModelImpl();
    private VoiceListImpl voiceList = new VoiceListImpl();
    private VoiceSelectImpl voiceSelect = new VoiceSelectImpl();


    /**
     * The caller supplies no input here. The view is notified before the dialog closes, on both
     * paths.
     */
    public void logout() {
        settingModel.logout(new OnLoadDatasListener<SettingRes>() {
            @Override
            public void onSuccess(SettingRes data) {
                getView().logoutSuccess(data);
                getView().cancelLoadDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().logoutFail(errorMsg);
                getView().cancelLoadDialog();
            }
        });

    }

    /**
     * On success the whole list is forwarded as received, even when it is empty; the presenter
     * does no filtering or sorting.
     */
    public void getVoiceList() {
        voiceList.getVoiceList(new OnLoadDatasListener<List<VoiceListRes.PayloadBean>>() {
            @Override
            public void onSuccess(List<VoiceListRes.PayloadBean> data) {
                getView().getVoiceListSuccess(data);
                getView().cancelLoadDialog();

            }

            @Override
            public void onFailure(String errorMsg) {
                getView().getVoiceListFail(errorMsg);
                getView().cancelLoadDialog();
            }
        });
    }

    /**
     * The full list of selections goes out in one request, and the view gets a single
     * VoiceSelectRes for the whole batch, not one per entry.
     */
    public void voiceSelect(List<VoiceSelcetReqData> voiceSelcetReqData) {
        voiceSelect.voiceSelect(voiceSelcetReqData, new OnLoadDatasListener<VoiceSelectRes>() {
            @Override
            public void onSuccess(VoiceSelectRes data) {
                getView().voiceSelectSuccess(data);
                getView().cancelLoadDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().voiceSelectFail(errorMsg);
                getView().cancelLoadDialog();
            }
        });
    }

    /**
     * Uses the same SettingModelImpl instance as logout, so both operations share that one model
     * for the presenter's lifetime.
     */
    public void saveStaffConfigInfo(StaffAppConfigReqData staffAppConfigReqData) {
        settingModel.saveStaffConfigInfo(staffAppConfigReqData, new OnLoadDatasListener<StaffAppConfigRes.PayloadBean>() {
            @Override
            public void onSuccess(StaffAppConfigRes.PayloadBean data) {
                getView().saveStaffConfigInfoSuccess(data);
                getView().cancelLoadDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().saveStaffConfigInfoFail(errorMsg);
                getView().cancelLoadDialog();
            }
        });
    }
}
