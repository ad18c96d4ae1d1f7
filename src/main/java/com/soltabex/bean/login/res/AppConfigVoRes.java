package com.soltabex.bean.login.res;

/**
 * Response carrying a state code, a message and the app config items the screens read.
 */
public class AppConfigVoRes {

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
     * Config items keyed by their code, as the server names them.
     */
    public static class PayloadBean {

        /**
         * The upper-case names are the server's codes; renaming one leaves it null. Either item is
         * null when the server omits it, so check before reading its value.
         */
        private AppConfigVo REC_PAY_FUN;
        private AppConfigVo REFUND_FUN;

        public AppConfigVo getREC_PAY_FUN() {
            return REC_PAY_FUN;
        }

        public void setREC_PAY_FUN(AppConfigVo REC_PAY_FUN) {
            this.REC_PAY_FUN = REC_PAY_FUN;
        }

        public AppConfigVo getREFUND_FUN() {
            return REFUND_FUN;
        }

        public void setREFUND_FUN(AppConfigVo REFUND_FUN) {
            this.REFUND_FUN = REFUND_FUN;
        }
    }
}
