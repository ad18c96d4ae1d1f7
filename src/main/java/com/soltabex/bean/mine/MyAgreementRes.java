/*
 * Response wrapper for the user's agreements: a state code, a message, and a payload list of
 * agreements. Each agreement has an id, a name, content, a creation date and a status.
 */
package com.soltabex.bean.mine;

import java.util.List;

public class MyAgreementRes {

    private int stateCode;
    private String msg;
    /**
     * Null until set, so an absent payload stays null rather than becoming an empty list.
     */
    private List<PayloadBean> payload;

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    public List<PayloadBean> getPayload() {
        return payload;
    }

    /**
     * One agreement entry, static so it can be created without an outer instance.
     */
    public static class PayloadBean {

        /**
         * Primitive int, so it is 0 when the response lacks an id.
         */
        private int id;
        private String agreementName;
        private String agreementContent;
        private String createDate;
        /**
         * The status is kept as a raw string, with no mapping to fixed values here.
         */
        private String agreementStatus;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setAgreementName(String agreementName) {
            this.agreementName = agreementName;
        }

        public String getAgreementName() {
            return agreementName;
        }

        public void setAgreementContent(String agreementContent) {
            this.agreementContent = agreementContent;
        }

        public String getAgreementContent() {
            return agreementContent;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setAgreementStatus(String agreementStatus) {
            this.agreementStatus = agreementStatus;
        }

        public String getAgreementStatus() {
            return agreementStatus;
        }
    }
}
