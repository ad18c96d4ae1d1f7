/*
 * Carries the paging, sort and status choice of one staff list request; every setter stores its
 * value as given, with no range checks, so negative or zero values pass through unchanged.
 */
package com.soltabex.bean.mine;

/**
 * Request body for one page of staff with the given status.
 */
public class StaffReqData {

    private int currentPage;
    private int pageSize;
    private String sorter;
    /**
     * Unset int fields read 0 and sorter reads null, so a fresh object asks for page 0 with status
     * 0.
     */
    private int userStatus;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSorter() {
        return sorter;
    }

    public void setSorter(String sorter) {
        this.sorter = sorter;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
