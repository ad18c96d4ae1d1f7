/*
 * Reports two requests: submitting feedback, which returns the whole response, and fetching
 * feedback config, which returns a list of payloads. Failures carry a message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.FeedbackConfigRes;
import com.soltabex.bean.mine.FeedbackRes;

import java.util.List;

public interface IFeedbackView extends IBaseMvpView {
    void feedbackSuccess(FeedbackRes result);
    void feedbackFail(String message);
    void getFeedbackConfigSuccess(List<FeedbackConfigRes.PayloadBean> result);
    void getFeedbackConfigFail(String message);
}
