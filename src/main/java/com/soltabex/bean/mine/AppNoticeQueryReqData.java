/*
 * Holds the paging and filter values of a notice list request, with no logic. The three int fields
 * read as 0 and sorter reads as null until set.
 */
package com.soltabex.bean.mine;

/**
 * Request body for one page of notices.
 */
public class AppNoticeQueryReqData {

    /**
     * Nothing here checks ranges, so a page number or page size of 0 or below is passed on as
     * given.
     */
    private int currentPage;
    private int noticeType;
    private int pageSize;
    /**
     * Free text; its accepted values are not defined here.
     */
    private String sorter;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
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
}
