/*
 * Callbacks for loading the banner list and uploading an avatar, each with a success taking its
 * result and a failure taking a message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.res.BannerRes;

import java.util.List;

public interface IFragmentMineView extends IBaseMvpView {
    void bannerSuccess(List<BannerRes.PayloadBean> result);
    void bannerFail(String message);
    void uploadAvatarSuccess(BaseRes.PayloadBean result);
    void uploadAvatarFail(String message);
}
