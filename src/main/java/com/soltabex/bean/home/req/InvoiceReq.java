/*
 * Holds the invoice query as seven fields that callers fill through setters before the body is
 * sent; nothing here validates the range, so a begin after the end passes through unchanged.
 */
package com.soltabex.bean.home.req;

/**
 * Request body for the invoice query: a date and time range, the page and the terminals.
 */
public class InvoiceReq {

    private String beginDate;
    private String beginTime;
    private String endDate;
    private String endTime;
    /**
     * A primitive int, unlike the boxed page of TradeQueryReq, so it cannot be left null; if never
     * set it is 0.
     */
    private int pageNum;
    private String shopId;
    /**
     * All chosen terminals share this one String; the class neither splits nor joins it.
     */
    private String termIds;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTermIds() {
        return termIds;
    }

    public void setTermIds(String termIds) {
        this.termIds = termIds;
    }
}
