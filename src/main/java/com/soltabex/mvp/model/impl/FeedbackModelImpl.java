/*
 * Covers two independent feedback calls on RetrofitFactory: submitting a FeedbackReqData, and
 * loading the feedback config list. Each method builds its own BaseObserver and keeps no state, so
 * neither call depends on the other having run, and they may be made in either order.
 */
package com.soltabex.mvp.model.impl;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.FeedbackConfigRes;
import com.soltabex.bean.mine.FeedbackReqData;
import com.soltabex.bean.mine.FeedbackRes;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.mvp.model.IFeedbackModel;

import java.util.List;

public class FeedbackModelImpl implements IFeedbackModel {
    /**
     * Success yields the whole FeedbackRes rather than a payload bean, so the listener reads any
     * result fields from the full response.
     */
    @Override
    public void submitFeedback(FeedbackReqData feedbackReqData, OnLoadDatasListener<FeedbackRes> onLoadDatasListener) {
        RetrofitFactory.getInstance().saveFeedBackInfo(feedbackReqData, new BaseObserver<FeedbackRes>() {
            @Override
            protected void onSuccess(FeedbackRes feedbackRes) throws Exception {
                onLoadDatasListener.onSuccess(feedbackRes);
            }

            // Only the message is forwarded; the listener cannot tell a network failure apart from
            // other failures.
            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }

    /**
     * Takes no input. Success delivers the List of FeedbackConfigRes payload items as received,
     * and failure delivers only the message, with isNetWorkError discarded.
     */
    @Override
    public void feedbackConfig(OnLoadDatasListener<List<FeedbackConfigRes.PayloadBean>> onLoadDatasListener) {
        RetrofitFactory.getInstance().getFeedbackConfigList(new BaseObserver<List<FeedbackConfigRes.PayloadBean>>() {
            @Override
            protected void onSuccess(List<FeedbackConfigRes.PayloadBean> payloadBeans) throws Exception {
                onLoadDatasListener.onSuccess(payloadBeans);
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) throws Exception {
                onLoadDatasListener.onFailure(errorMsg);
            }
        });
    }
}
