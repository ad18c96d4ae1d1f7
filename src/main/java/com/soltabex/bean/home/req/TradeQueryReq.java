/*
 * Holds the trade query filters in twelve fields, filled through setters by the caller and read
 * back as set. The class does no checking or defaulting, so each String left unset is null rather
 * than empty. The begin and end dates and times are kept as four separate strings.
 */
package com.soltabex.bean.home.req;

/**
 * Request body for the trade query; empty strings mean no filter.
 */
public class TradeQueryReq {

    private String beginDate;
    private String beginTime;
    private String endDate;
    private String endTime;
    /**
     * Boxed, so callers can leave the page unset (null) and the field is left out.
     */
    private Integer pageNum;
    private String shopId;
    /**
     * One String for all chosen terminals; this class neither splits nor joins it, so the caller
     * builds the whole value.
     */
    private String termIds;
    private String branchId;
    private String dealed;
    /**
     * searchType and searchValue are separate fields; nothing here requires one when the other is
     * set.
     */
    private String searchType;
    private String searchValue;
    private String tradeType;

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

    /**
     * May return null when no page was set, so unboxing it into an int, e.g. int p = getPageNum(),
     * throws NullPointerException.
     */
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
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

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getDealed() {
        return dealed;
    }

    public void setDealed(String dealed) {
        this.dealed = dealed;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
