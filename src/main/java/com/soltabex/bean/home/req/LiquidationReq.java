/*
 * Collects the settlement query filters in eight String fields set by the caller; a field never
 * set stays null, and nothing here checks that the dates form a valid range.
 */
package com.soltabex.bean.home.req;

/**
 * Request body for the settlement query; every field, the page included, is sent as a string.
 */
public class LiquidationReq {

    private String beginDate;
    private String endDate;
    private String shopId;
    private String branchId;
    /**
     * The page number as text, so a caller turns page 2 into "2"; an int page such as InvoiceReq's
     * would instead default to 0.
     */
    private String pageNum;
    /**
     * searchType and searchValue are independent strings; the class does not require one when the
     * other is set.
     */
    private String searchType;
    private String searchValue;
    private String termIds;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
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

    public String getTermIds() {
        return termIds;
    }

    public void setTermIds(String termIds) {
        this.termIds = termIds;
    }
}
