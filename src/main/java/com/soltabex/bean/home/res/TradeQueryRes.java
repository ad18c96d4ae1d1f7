/*
 * Holds the result of a trade query: a state code and a message beside a payload made of one page
 * of trade rows, the paging state and a summary of totals. Every class here only stores values,
 * with no checks or conversions. Each getter hands back the stored reference, so a list taken from
 * getList is the payload's own list, and changing it changes the payload. Only PayloadBean and its
 * nested classes implement Serializable, so the payload can be written by Java serialization on
 * its own while the outer response cannot.
 */
package com.soltabex.bean.home.res;

import com.soltabex.bean.PaginationBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response carrying a state code, a message and one page of trades with its summary.
 */
public class TradeQueryRes {

    /**
     * A primitive int, so it reads as 0 when never set, and an absent code cannot be told apart
     * from a real code of 0.
     */
    private int stateCode;
    private String msg;
    /**
     * Null until set, so code reaching into getPayload().getList() must check the payload for null
     * first.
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
     * One page of trades, its paging state and the totals. Serializable, with every
     * nested class, because it travels in an Intent.
     */
    public static class PayloadBean implements Serializable {

        /**
         * Null until set, and may hold no rows; the rows keep the order of the list passed to
         * setList.
         */
        private List<ListBean> list;
        /**
         * Serializing the payload also writes this object, so a non-null PaginationBean must
         * itself be Serializable, or writing fails with NotSerializableException.
         */
        private PaginationBean pagination;
        /**
         * Null until set; both totals inside it are text, so they must be parsed before any
         * arithmetic.
         */
        private TradingQuerySummaryBean tradingQuerySummary;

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

        public TradingQuerySummaryBean getTradingQuerySummary() {
            return tradingQuerySummary;
        }

        public void setTradingQuerySummary(TradingQuerySummaryBean tradingQuerySummary) {
            this.tradingQuerySummary = tradingQuerySummary;
        }

        /**
         * One trade. Every field is text; primeclass is the payment type code
         * ("1", "2", "4", "8", "16", "32") and aprespnmsg the result text.
         */
        public static class ListBean implements Serializable {

            /**
             * Held as text, so comparing two values as strings gives the wrong order:
             * "10.00".compareTo("9.00") is negative because '1' sorts before '9'. Parse the text
             * before comparing or adding.
             */
            private String tradeamt;
            private String intcdno;
            private String outcdno;
            private String pepdatetime;
            /**
             * Compared as text, so "16" and "016" are different values; match it with equals, not
             * ==.
             */
            private String primeclass;
            private String tradeclass;
            private String termnick;
            private String trace;
            private String tradetype;
            private String termcde;
            /**
             * May be null when the row carries no result text, so it should be checked before
             * display.
             */
            private String aprespnmsg;

            public String getTradeamt() {
                return tradeamt;
            }

            public void setTradeamt(String tradeamt) {
                this.tradeamt = tradeamt;
            }

            public String getIntcdno() {
                return intcdno;
            }

            public void setIntcdno(String intcdno) {
                this.intcdno = intcdno;
            }

            public String getOutcdno() {
                return outcdno;
            }

            public void setOutcdno(String outcdno) {
                this.outcdno = outcdno;
            }

            public String getPepdatetime() {
                return pepdatetime;
            }

            public void setPepdatetime(String pepdatetime) {
                this.pepdatetime = pepdatetime;
            }

            public String getPrimeclass() {
                return primeclass;
            }

            public void setPrimeclass(String primeclass) {
                this.primeclass = primeclass;
            }

            public String getTradeclass() {
                return tradeclass;
            }

            public void setTradeclass(String tradeclass) {
                this.tradeclass = tradeclass;
            }

            public String getTermnick() {
                return termnick;
            }

            public void setTermnick(String termnick) {
                this.termnick = termnick;
            }

            public String getTrace() {
                return trace;
            }

            public void setTrace(String trace) {
                this.trace = trace;
            }

            public String getTradetype() {
                return tradetype;
            }

            public void setTradetype(String tradetype) {
                this.tradetype = tradetype;
            }

            public String getTermcde() {
                return termcde;
            }

            public void setTermcde(String termcde) {
                this.termcde = termcde;
            }

            public String getAprespnmsg() {
                return aprespnmsg;
            }

            public void setAprespnmsg(String aprespnmsg) {
                this.aprespnmsg = aprespnmsg;
            }
        }

        /**
         * Totals over the queried range, as text.
         */
        public static class TradingQuerySummaryBean implements Serializable {

            /**
             * Text, not a number, so a sum over rows must parse each tradeamt and cannot be
             * checked against this value by string comparison.
             */
            private String total_trade_amount;
            private String total_trade_count;

            /**
             * The getter and setter names keep the underscores of the field names.
             */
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
        }
    }
}
