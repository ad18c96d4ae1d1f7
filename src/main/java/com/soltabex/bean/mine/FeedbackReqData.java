/*
 * Request body for user feedback: the chosen feedback config id, a description and an additional
 * description, all as strings.
 */
package com.soltabex.bean.mine;

public class FeedbackReqData {

    /**
     * feedbackConfigId : string
     * feedbackDesc : string
     * feedbackOtherDesc : string
     */

    private String feedbackConfigId;
    /**
     * None of the three fields is required by this class; any of them may be sent as null.
     */
    private String feedbackDesc;
    private String feedbackOtherDesc;

    public String getFeedbackConfigId() {
        return feedbackConfigId;
    }

    public void setFeedbackConfigId(String feedbackConfigId) {
        this.feedbackConfigId = feedbackConfigId;
    }

    public String getFeedbackDesc() {
        return feedbackDesc;
    }

    public void setFeedbackDesc(String feedbackDesc) {
        this.feedbackDesc = feedbackDesc;
    }

    public String getFeedbackOtherDesc() {
        return feedbackOtherDesc;
    }

    public void setFeedbackOtherDesc(String feedbackOtherDesc) {
        this.feedbackOtherDesc = feedbackOtherDesc;
    }
}
