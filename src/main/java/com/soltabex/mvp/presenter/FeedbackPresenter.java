/*
 * Submits user feedback and loads the feedback configuration through one FeedbackModelImpl,
 * reporting both to IFeedbackView. Only the configuration load closes the loading dialog; a submit
 * reports its outcome without touching it.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.FeedbackConfigRes;
import com.soltabex.bean.mine.FeedbackReqData;
import com.soltabex.bean.mine.FeedbackRes;
import com.soltabex.mvp.model.impl.FeedbackModelImpl;
import com.soltabex.mvp.view.IFeedbackView;

import java.util.List;

public class FeedbackPresenter extends BaseMvpPresenter<IFeedbackView> {

    /**
     * A single model instance serves both the submit and the config request.
     */
    private FeedbackModelImpl feedbackImpl=new FeedbackModelImpl();

    /**
     * The view receives the full FeedbackRes or the error text; no dialog is cancelled here.
     */
    public void submitFeedback(FeedbackReqData data){
        feedbackImpl.submitFeedback(data, new OnLoadDatasListener<FeedbackRes>() {
            @Override
            public void onSuccess(FeedbackRes res) {
                getView().feedbackSuccess(res);
            }

            @Override
            public void onFailure(String msg) {
                getView().feedbackFail(msg);
            }
        });
    }

    /**
     * The config arrives as a list of payload beans and is handed to the view before the dialog is
     * cancelled, in either branch.
     */
    public void getFeedbackConfig(){
        feedbackImpl.feedbackConfig(new OnLoadDatasListener<List<FeedbackConfigRes.PayloadBean>>() {
            @Override
            public void onSuccess(List<FeedbackConfigRes.PayloadBean> list) {
                getView().getFeedbackConfigSuccess(list);
                mView.cancelLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                getView().getFeedbackConfigFail(msg);
                mView.cancelLoadDialog();
            }
        });
    }
}
