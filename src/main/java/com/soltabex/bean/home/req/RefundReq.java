/*
 * Request body for a refund, holding the payment id, the refund amount, a trade trace and a
 * director password as plain mutable strings.
 */
package com.soltabex.bean.home.req;

public class RefundReq {

    /**
     * directorPassword : string
     * paymentId : string
     * refundAmount : string
     * tradeTrace : string
     */

    private String directorPassword;
    private String paymentId;
    /**
     * The amount is kept as a string, so its format and precision are whatever the caller
     * supplies; this class does no parsing or validation.
     */
    private String refundAmount;
    private String tradeTrace;

    public String getDirectorPassword() {
        return directorPassword;
    }

    public void setDirectorPassword(String directorPassword) {
        this.directorPassword = directorPassword;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getTradeTrace() {
        return tradeTrace;
    }

    public void setTradeTrace(String tradeTrace) {
        this.tradeTrace = tradeTrace;
    }
}
