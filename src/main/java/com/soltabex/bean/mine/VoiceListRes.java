package com.soltabex.bean.mine;

import java.util.List;

/**
 * Response carrying a state code, a message and the terminals that announce payments.
 */
public class VoiceListRes {

    /**
     * An int, so it reads 0 when the response never set it.
     */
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
     * One entry per terminal; it can be null as well as empty.
     */
    public List<PayloadBean> getPayload() {
        return payload;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    /**
     * One terminal by its id and code; isSelect is 1 when its payments are announced to this
     * staff member, else 0.
     */
    public static class PayloadBean {

        private String termId;
        private String termCode;
        /**
         * An int flag rather than a boolean, with the same 0 and 1 as VoiceSelcetReqData.isSelect,
         * so entries map one to one onto the selection sent back.
         */
        private int isSelect;

        public String getTermCode() {
            return termCode;
        }

        public void setTermCode(String termCode) {
            this.termCode = termCode;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
