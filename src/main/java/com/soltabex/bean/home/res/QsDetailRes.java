/*
 * Maps a settlement detail answer. The payload carries one page of settled trades and a
 * PaginationBean that tells which page came back and how many pages exist. Each row mixes text
 * fields with three double amounts.
 */
package com.soltabex.bean.home.res;

import com.soltabex.bean.PaginationBean;

import java.util.List;

/**
 * Response carrying a state code, a message and one page of settlement details.
 */
public class QsDetailRes {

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
     * One page of settlement details with its paging state.
     */
    public static class PayloadBean {

        /**
         * Returned as stored, not copied, and null if the answer had no list.
         */
        private List<ListBean> list;
        /**
         * Compare current with pageTotal to see whether more pages remain, e.g. current 1 with
         * pageTotal 4 leaves three more.
         */
        private PaginationBean pagination;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        /**
         * One settled trade. The amounts are numbers; a zero fee reads "0.0" as text.
         */
        public static class ListBean {

            private String tradetype;
            private String pepdatetime;
            /**
             * A double; printing it gives Java's shortest form, e.g. 12.5 shows as "12.5", not
             * "12.50", so format it as money before display.
             */
            private double tradeamt;
            private String outcdno;
            /**
             * Stored as received; nothing here computes it from tradeamt and tradefee.
             */
            private double realamount;
            /**
             * A String, as QsDetailReq's stlmDate is, so a value can be passed back without
             * conversion.
             */
            private String stlmdate;
            /**
             * Both card text fields are plain Strings kept as received; nothing here maps or
             * translates them.
             */
            private String n_cardkind_txt;
            private String n_cardtype_txt;
            /**
             * intcdno and outcdno are kept as received; the class does no masking or formatting of
             * either.
             */
            private String intcdno;
            /**
             * A double, so sums of many fees build up binary rounding error, e.g. 0.1 + 0.2 gives
             * 0.30000000000000004; round before showing totals.
             */
            private double tradefee;

            public String getTradetype() {
                return tradetype;
            }

            public void setTradetype(String tradetype) {
                this.tradetype = tradetype;
            }

            public String getPepdatetime() {
                return pepdatetime;
            }

            public void setPepdatetime(String pepdatetime) {
                this.pepdatetime = pepdatetime;
            }

            public double getTradeamt() {
                return tradeamt;
            }

            public void setTradeamt(double tradeamt) {
                this.tradeamt = tradeamt;
            }

            public String getOutcdno() {
                return outcdno;
            }

            public void setOutcdno(String outcdno) {
                this.outcdno = outcdno;
            }

            public double getRealamount() {
                return realamount;
            }

            public void setRealamount(double realamount) {
                this.realamount = realamount;
            }

            public String getStlmdate() {
                return stlmdate;
            }

            public void setStlmdate(String stlmdate) {
                this.stlmdate = stlmdate;
            }

            public String getN_cardkind_txt() {
                return n_cardkind_txt;
            }

            public void setN_cardkind_txt(String n_cardkind_txt) {
                this.n_cardkind_txt = n_cardkind_txt;
            }

            public String getN_cardtype_txt() {
                return n_cardtype_txt;
            }

            public void setN_cardtype_txt(String n_cardtype_txt) {
                this.n_cardtype_txt = n_cardtype_txt;
            }

            public String getIntcdno() {
                return intcdno;
            }

            public void setIntcdno(String intcdno) {
                this.intcdno = intcdno;
            }

            public double getTradefee() {
                return tradefee;
            }

            public void setTradefee(double tradefee) {
                this.tradefee = tradefee;
            }
        }
    }
}
