/*
 * Maps an invoice answer down to one page. The payload holds the invoice rows together with the
 * PaginationBean that tells which page came back and how many pages exist.
 */
package com.soltabex.bean.home.res;

import com.soltabex.bean.PaginationBean;

import java.util.List;

/**
 * Response carrying a state code, a message and one page of invoices.
 */
public class InvoiceRes {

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
     * One page of invoices with its paging state.
     */
    public static class PayloadBean {

        /**
         * Returned as stored, not copied; a null list is different from an empty one, so check for
         * both before iterating.
         */
        private List<ListBean> list;
        /**
         * Compare current with pageTotal to learn whether more pages remain, e.g. current 3 with
         * pageTotal 3 is the last page.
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
         * One invoice line; primeclass is the payment type code as text ("1", "2", "4", ...).
         */
        public static class ListBean {

            private String termcde;
            private String pepdatetime;
            /**
             * The amount is text here, while QsDetailRes holds its amounts as doubles, so summing
             * these needs a parse first, e.g. "12.50" becomes 12.5.
             */
            private String tradeamt;
            /**
             * Matching this against a PayWayBean type needs a parse, e.g. "4" becomes 4, the type
             * of one payment filter.
             */
            private String primeclass;

            public String getTermcde() {
                return termcde;
            }

            public void setTermcde(String termcde) {
                this.termcde = termcde;
            }

            public String getPepdatetime() {
                return pepdatetime;
            }

            public void setPepdatetime(String pepdatetime) {
                this.pepdatetime = pepdatetime;
            }

            public String getTradeamt() {
                return tradeamt;
            }

            public void setTradeamt(String tradeamt) {
                this.tradeamt = tradeamt;
            }

            public String getPrimeclass() {
                return primeclass;
            }

            public void setPrimeclass(String primeclass) {
                this.primeclass = primeclass;
            }
        }
    }
}
