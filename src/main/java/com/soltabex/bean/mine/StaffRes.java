/*
 * Holds the reply to a staff list request: a state code and message, and a payload with one page
 * of staff and its PaginationBean. Accessors store and return values as given, with no checks or
 * copies, so a list passed to setList is the same one getList returns, and anything never set
 * reads as null.
 */
package com.soltabex.bean.mine;

import com.soltabex.bean.PaginationBean;

import java.util.List;

/**
 * Response carrying a state code, a message and one page of staff.
 */
public class StaffRes {

    private int stateCode;
    private String msg;
    /**
     * Null until set, so check it before reaching into the list or the pagination.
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
     * One page of staff with its paging state.
     */
    public static class PayloadBean {

        private List<ListBean> list;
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
         * One staff member by its id; userStatus is 0 stopped, 1 enabled, 2 not activated, 3 deleted.
         */
        public static class ListBean {

            /**
             * Reads 0 when never set, like every int field here, so an entry whose id was never
             * filled in cannot be told from one whose id is 0.
             */
            private int id;
            /**
             * Also reads 0 when never set, and 0 is the stopped status, so an entry whose status
             * was never filled in looks stopped rather than unknown.
             */
            private int userStatus;
            private String userName;
            private String userPosition;
            private String userMobile;
            /**
             * Kept as the text given; no field here is checked for null or empty.
             */
            private String userImage;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserStatus() {
                return userStatus;
            }

            public void setUserStatus(int userStatus) {
                this.userStatus = userStatus;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPosition() {
                return userPosition;
            }

            public void setUserPosition(String userPosition) {
                this.userPosition = userPosition;
            }

            public String getUserMobile() {
                return userMobile;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }

            public String getUserImage() {
                return userImage;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }
        }
    }
}
