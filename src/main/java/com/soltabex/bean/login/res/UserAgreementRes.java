/*
 * Holds the answer to an agreement request: a state code and a message, plus a payload with two
 * agreement entries, each giving an address or inline content. No method here chooses between the
 * address and the content, so the caller reads both getters and decides which to show.
 */
package com.soltabex.bean.login.res;

/**
 * Response carrying a state code, a message and the user and privacy agreements.
 */
public class UserAgreementRes {

    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int stateCode;
    private String msg;
    private PayloadBean payload;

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

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * The two agreements, keyed as the server names them.
     */
    public static class PayloadBean {

        /**
         * The upper-case field names also shape the getter names, such as getUSER_AGREEMENT.
         * Either entry stays null when never set, so check it before calling its getters.
         */
        private AgreementBean USER_AGREEMENT;
        private AgreementBean PRIVACY_AGREEMENT;

        public AgreementBean getUSER_AGREEMENT() {
            return USER_AGREEMENT;
        }

        public void setUSER_AGREEMENT(AgreementBean USER_AGREEMENT) {
            this.USER_AGREEMENT = USER_AGREEMENT;
        }

        public AgreementBean getPRIVACY_AGREEMENT() {
            return PRIVACY_AGREEMENT;
        }

        public void setPRIVACY_AGREEMENT(AgreementBean PRIVACY_AGREEMENT) {
            this.PRIVACY_AGREEMENT = PRIVACY_AGREEMENT;
        }

        /**
         * One agreement: an address to open, or HTML content when there is none.
         */
        public static class AgreementBean {

            /**
             * Nothing here ties the two fields together; both, one or neither may be set, and an
             * empty address is a different case from a null one.
             */
            private String agreementUrl;
            private String agreementContent;

            public String getAgreementUrl() {
                return agreementUrl;
            }

            public void setAgreementUrl(String agreementUrl) {
                this.agreementUrl = agreementUrl;
            }

            public String getAgreementContent() {
                return agreementContent;
            }

            public void setAgreementContent(String agreementContent) {
                this.agreementContent = agreementContent;
            }
        }
    }
}
