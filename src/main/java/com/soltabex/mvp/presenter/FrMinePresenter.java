/*
 * Drives the mine fragment by uploading an avatar as a multipart part and loading the banner list,
 * each through a model held in a field. The avatar upload dismisses the view's loading dialog on
 * both outcomes, after the result callback has run. The banner request leaves the dialog alone,
 * and the two requests share no state.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.res.BannerRes;
import com.soltabex.mvp.model.impl.BannerImpl;
import com.soltabex.mvp.model.impl.UploadAvatarImpl;
import com.soltabex.mvp.view.IFragmentMineView;

import java.util.List;

import okhttp3.MultipartBody;

public class FrMinePresenter extends BaseMvpPresenter<IFragmentMineView> {
    private UploadAvatarImpl uploadAvatar = new UploadAvatarImpl();
    private BannerImpl bannerImpl = new BannerImpl();

    /**
     * The multipart part goes to the model exactly as the caller built it. The view learns the
     * outcome first, and the loading dialog is closed afterwards in both branches, so a failed
     * upload does not leave it showing.
     */
    public void uploadAvatar(MultipartBody.Part body) {
        uploadAvatar.uploadAvatar(body, new OnLoadDatasListener<BaseRes.PayloadBean>() {
            @Override
            public void onSuccess(BaseRes.PayloadBean result) {
                getView().uploadAvatarSuccess(result);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().uploadAvatarFail(msg);
                mView.cancelLoadDialog();
            }
        });
    }

    /**
     * Follows the same flow as the home screen's banner request but uses this presenter's own
     * BannerImpl instance.
     */
    public void getBanner() {
        bannerImpl.handleBanner(new OnLoadDatasListener<List<BannerRes.PayloadBean>>() {
            @Override
            public void onSuccess(List<BannerRes.PayloadBean> result) {
                getView().bannerSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().bannerFail(msg);
            }
        });
    }
}
