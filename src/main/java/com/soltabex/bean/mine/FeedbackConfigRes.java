package com.soltabex.bean.mine;

import java.util.List;

/**
 * Response carrying a state code, a message and the feedback options.
 */
public class FeedbackConfigRes {

    private int stateCode;
    private String msg;
    /**
     * Null when the response has no payload, so check before use.
     */
    private List<PayloadBean> payload;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * May be empty as well as null, so test both before building check boxes.
     */
    public List<PayloadBean> getPayload() {
        return payload;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    /**
     * One feedback option with the text shown on its check box.
     */
    public static class PayloadBean {

        /**
         * An int, so an option whose id the server omits reads 0.
         */
        private int id;
        private String issueDesc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIssueDesc() {
            return issueDesc;
        }

        public void setIssueDesc(String issueDesc) {
            this.issueDesc = issueDesc;
        }
    }
}
