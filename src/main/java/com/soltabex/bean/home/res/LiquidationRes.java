/*
 * Models a settlement answer. The payload holds per-terminal, per-date rows in list and the totals
 * over the whole queried range in clearingQuerySummary. The rows keep counts and amounts as
 * numbers, while the summary keeps every total as a String. The whole payload, with its nested
 * classes, is Serializable, so it can be put into an Intent in one piece.
 */
package com.soltabex.bean.home.res;

import java.io.Serializable;
import java.util.List;

/**
 * Response carrying a state code, a message and the settlement list with its summary.
 */
public class LiquidationRes {

    private int stateCode;
    private String msg;
    /**
     * Null when the answer carries no payload, so callers check it before reading the list or the
     * summary.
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
     * Settlement rows and their totals. Serializable, with every nested class,
     * because it travels in an Intent.
     */
    public static class PayloadBean implements Serializable {

        /**
         * Returned as stored, not copied. The List object put here must itself be serializable,
         * like ArrayList, for the payload to travel in an Intent.
         */
        private List<ListBean> list;
        private ClearingQuerySummaryBean clearingQuerySummary;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public ClearingQuerySummaryBean getClearingQuerySummary() {
            return clearingQuerySummary;
        }

        public void setClearingQuerySummary(ClearingQuerySummaryBean clearingQuerySummary) {
            this.clearingQuerySummary = clearingQuerySummary;
        }

        /**
         * One settlement row: one terminal on one settlement date.
         */
        public static class ListBean implements Serializable {

            private String stlmdate;
            /**
             * An int, while the request classes take terminal ids as strings, so a caller builds
             * those from it, e.g. 42 gives "42".
             */
            private int termid;
            private String termcde;
            /**
             * A count, so an int; the matching total in the summary is a String, e.g. 12 here
             * versus "12" there.
             */
            private int tradecount;
            /**
             * Held as a double, which is a binary approximation, so 0.1 + 0.2 gives
             * 0.30000000000000004; format the value before showing or comparing amounts.
             */
            private double tradeamount;
            /**
             * Also a double; nothing here relates it to tradeamount, so this row computes no net
             * amount.
             */
            private double thdfee;

            public String getStlmdate() {
                return stlmdate;
            }

            public void setStlmdate(String stlmdate) {
                this.stlmdate = stlmdate;
            }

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

            public int getTradecount() {
                return tradecount;
            }

            public void setTradecount(int tradecount) {
                this.tradecount = tradecount;
            }

            public double getTradeamount() {
                return tradeamount;
            }

            public void setTradeamount(double tradeamount) {
                this.tradeamount = tradeamount;
            }

            public double getThdfee() {
                return thdfee;
            }

            public void setThdfee(double thdfee) {
                this.thdfee = thdfee;
            }
        }

        /**
         * Totals over the queried range. All strings: they go straight into
         * TextView.setText, where an int would be taken for a resource id.
         */
        public static class ClearingQuerySummaryBean implements Serializable {

            /**
             * Every total is a String, so any arithmetic on one needs a parse first, e.g.
             * Double.parseDouble("100.50") gives 100.5.
             */
            private String total_trade_amount;
            private String total_trade_count;
            private String total_refund_amount;
            private String total_fee_amount;
            private String total_real_amount;
            /**
             * Kept as given, like the other totals; this class does not check that the totals
             * agree with the rows in list.
             */
            private String total_d0_amount;

            public String getTotal_trade_amount() {
                return total_trade_amount;
            }

            public void setTotal_trade_amount(String total_trade_amount) {
                this.total_trade_amount = total_trade_amount;
            }

            public String getTotal_trade_count() {
                return total_trade_count;
            }

            public void setTotal_trade_count(String total_trade_count) {
                this.total_trade_count = total_trade_count;
            }

            public String getTotal_refund_amount() {
                return total_refund_amount;
            }

            public void setTotal_refund_amount(String total_refund_amount) {
                this.total_refund_amount = total_refund_amount;
            }

            public String getTotal_fee_amount() {
                return total_fee_amount;
            }

            public void setTotal_fee_amount(String total_fee_amount) {
                this.total_fee_amount = total_fee_amount;
            }

            public String getTotal_real_amount() {
                return total_real_amount;
            }

            public void setTotal_real_amount(String total_real_amount) {
                this.total_real_amount = total_real_amount;
            }

            public String getTotal_d0_amount() {
                return total_d0_amount;
            }

            public void setTotal_d0_amount(String total_d0_amount) {
                this.total_d0_amount = total_d0_amount;
            }
        }
    }
}
