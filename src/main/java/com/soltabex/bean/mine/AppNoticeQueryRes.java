/*
 * Holds the answer to a notice list request: a state code and a message, plus a payload with one
 * list of notices. Each getter returns the stored value itself, so the list handed out is the
 * payload's own. Unlike the paging request, this payload carries no page count or total, so the
 * end of the list cannot be read from it.
 */
package com.soltabex.bean.mine;

import java.util.List;

/**
 * Response carrying a state code, a message and one page of notices.
 */
public class AppNoticeQueryRes {

    /**
     * A primitive int, so it reads as 0 when never set.
     */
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
     * One page of notices.
     */
    public static class PayloadBean {

        /**
         * Null until set; an empty list means the page holds no notices, which is a different case
         * from a null list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One notice; isRead is 0 while unread.
         */
        public static class ListBean {

            /**
             * An int, so ids are limited to the int range.
             */
            private int id;
            /**
             * Stores any int. A test written as isRead == 0 treats every other value, such as 2,
             * as read.
             */
            private int isRead;
            /**
             * Held as text, in whatever form it was set; sorting by it as strings only follows
             * time when every value has the same fixed-width format.
             */
            private String noticeDate;
            private String noticeTitle;
            private String noticeSubTitle;
            /**
             * Independent of noticeContent; both, one or neither may be set, and nothing here
             * picks between them.
             */
            private String noticeUrl;
            private String noticeContent;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public String getNoticeDate() {
                return noticeDate;
            }

            public void setNoticeDate(String noticeDate) {
                this.noticeDate = noticeDate;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public void setNoticeTitle(String noticeTitle) {
                this.noticeTitle = noticeTitle;
            }

            public String getNoticeSubTitle() {
                return noticeSubTitle;
            }

            public void setNoticeSubTitle(String noticeSubTitle) {
                this.noticeSubTitle = noticeSubTitle;
            }

            public String getNoticeUrl() {
                return noticeUrl;
            }

            public void setNoticeUrl(String noticeUrl) {
                this.noticeUrl = noticeUrl;
            }

            public String getNoticeContent() {
                return noticeContent;
            }

            public void setNoticeContent(String noticeContent) {
                this.noticeContent = noticeContent;
            }
        }
    }
}
