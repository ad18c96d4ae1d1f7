/*
 * Feedback model contract: submits a filled-in feedback form for the full response bean, and loads
 * the feedback configuration as a list of payloads.
 */
package com.soltabex.mvp.model;

import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.FeedbackConfigRes;
import com.soltabex.bean.mine.FeedbackReqData;
import com.soltabex.bean.mine.FeedbackRes;

import java.util.List;

public interface IFeedbackModel {
    void submitFeedback(FeedbackReqData feedbackReqData, OnLoadDatasListener<FeedbackRes> onLoadDatasListener);

    void feedbackConfig(OnLoadDatasListener<List<FeedbackConfigRes.PayloadBean>> onLoadDatasListener);
}
