/*
 * Carries the four values of a settlement detail query, set by the caller and read back unchanged.
 */
package com.soltabex.bean.home.req;

/**
 * Request body for the settlement detail of one terminal (branchId) on one settlement date.
 */
public class QsDetailReq {

    private String branchId;
    private int pageNum;
    private String stlmDate;
    /**
     * A long here, while the other requests keep shopId as a String; pageNum, an int, defaults to
     * 0 when unset.
     */
    private long shopId;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getStlmDate() {
        return stlmDate;
    }

    public void setStlmDate(String stlmDate) {
        this.stlmDate = stlmDate;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
