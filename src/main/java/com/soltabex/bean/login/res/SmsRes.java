package com.soltabex.bean.login.res;

/**
 * Response carrying a state code, a message and the SMS code request's payload.
 */
public class SmsRes {

    /**
     * The randomCode is in the payload, so check stateCode first.
     */
    private int stateCode;
    private String msg;
    /**
     * Null when the response has no payload, so check before use.
     */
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
     * The random code the server pairs with the SMS; it must be sent back with the code.
     */
    public static class PayloadBean {

        /**
         * Null when the server sends none. This is the value InviteStaffReqData.randomCode carries
         * back with the SMS code.
         */
        private String randomCode;

        public String getRandomCode() {
            return randomCode;
        }

        public void setRandomCode(String randomCode) {
            this.randomCode = randomCode;
        }
    }
}
