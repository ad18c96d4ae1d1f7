/*
 * Models the shop answer as a tree: the payload holds the terminals, and each terminal holds the
 * cloud speakers bound to it. Lists are returned as stored, so a caller that reads and edits them
 * changes this response in place. Any level missing from the answer is null, so readers check
 * payload, terms and horns in turn.
 */
package com.soltabex.bean.home.res;

import java.util.List;

/**
 * Response carrying a state code, a message and the shop with its terminals.
 */
public class ShopInfoRes {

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
     * The shop's terminals and their count. Also stored as JSON under TERMINAL_INFO.
     */
    public static class PayloadBean {

        /**
         * Read as sent, not computed from terms.size(); nothing here keeps the two equal.
         */
        private int termcount;
        private List<TermsBean> terms;

        public int getTermcount() {
            return termcount;
        }

        public void setTermcount(int termcount) {
            this.termcount = termcount;
        }

        public List<TermsBean> getTerms() {
            return terms;
        }

        public void setTerms(List<TermsBean> terms) {
            this.terms = terms;
        }

        /**
         * One terminal of the shop with the cloud speakers bound to it.
         */
        public static class TermsBean {

            /**
             * An int, while BindVoReq and UnBindVoReq take termId as a String, so binding converts
             * it, e.g. 42 becomes "42".
             */
            private int termid;
            private String termcde;
            /**
             * A String kept as received; this class does not check it against termcde.
             */
            private String termnick;
            /**
             * Kept with each terminal; BindVoReq's merCode is also a String, so it can be passed
             * across without conversion.
             */
            private String mercode;
            /**
             * Null if the answer had no speakers for this terminal, and it may also be empty;
             * check before iterating.
             */
            private List<HornsBean> horns;

            public int getTermid() {
                return termid;
            }

            public void setTermid(int termid) {
                this.termid = termid;
            }

            public String getTermcde() {
                return termcde;
            }

            public void setTermcde(String termcde) {
                this.termcde = termcde;
            }

            public String getTermnick() {
                return termnick;
            }

            public void setTermnick(String termnick) {
                this.termnick = termnick;
            }

            public String getMercode() {
                return mercode;
            }

            public void setMercode(String mercode) {
                this.mercode = mercode;
            }

            public List<HornsBean> getHorns() {
                return horns;
            }

            public void setHorns(List<HornsBean> horns) {
                this.horns = horns;
            }

            /**
             * One cloud speaker bound to the terminal, who bound it and when.
             */
            public static class HornsBean {

                /**
                 * A String, as UnBindVoReq's facilityId is, so no conversion is needed to pass it
                 * across.
                 */
                private String spkId;
                private String userName;
                private String createDate;

                public String getSpkId() {
                    return spkId;
                }

                public void setSpkId(String spkId) {
                    this.spkId = spkId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getCreateDate() {
                    // A date kept as text; this class does not parse it.
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }
            }
        }
    }
}
