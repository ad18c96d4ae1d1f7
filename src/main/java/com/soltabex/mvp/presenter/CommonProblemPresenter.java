/*
 * Fetches the list of common problems through ICommonProModel and gives it to ICommonProblemView,
 * closing the loading dialog afterwards on both outcomes.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.CommonProblemRes;
import com.soltabex.mvp.model.ICommonProModel;
import com.soltabex.mvp.model.impl.CommonModelImpl;
import com.soltabex.mvp.view.ICommonProblemView;

import java.util.List;

public class CommonProblemPresenter extends BaseMvpPresenter<ICommonProblemView> {
    private ICommonProModel iCommonProModel = new CommonModelImpl();

    /**
     * Takes no arguments and the model delivers a plain list of payload beans, so each call
     * reloads the whole list.
     */
    public void getCommonProbleList() {
        iCommonProModel.getProblemList(new OnLoadDatasListener<List<CommonProblemRes.PayloadBean>>() {
            @Override
            public void onSuccess(List<CommonProblemRes.PayloadBean> list) {
                // The view gets the data before the dialog is cancelled, and the same order holds
                // on failure.
                getView().getProblemSuccess(list);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().getProblemFail(msg);
                mView.cancelLoadDialog();
            }
        });
    }
}
