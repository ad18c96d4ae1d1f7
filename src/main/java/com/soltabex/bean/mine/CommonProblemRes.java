/*
 * Response wrapper for a list of common problems: a state code, a message, and a payload list of
 * entries. Each entry has an id, an ordering number, a title and content, an availability flag,
 * and creator and updater details. All fields are plain mutable properties with no logic.
 */
package com.soltabex.bean.mine;

import java.util.List;

public class CommonProblemRes {

    /**
     * Primitive int, so a response without a stateCode reads as 0.
     */
    private int stateCode;
    private String msg;
    /**
     * Null until set, so a response that omits the payload leaves it null rather than empty, and
     * callers must check before iterating.
     */
    private List<PayloadBean> payload;

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    public List<PayloadBean> getPayload() {
        return payload;
    }

    /**
     * One problem entry. It is static, so it can be instantiated without an outer
     * CommonProblemRes.
     */
    public static class PayloadBean {

        private int id;
        /**
         * Stored as given; nothing here sorts entries by this value.
         */
        private int problemOrder;
        private String problemTitle;
        private String problemContent;
        /**
         * createBy is an int while updateBy is a String, so the two id-like fields are read with
         * different types.
         */
        private int createBy;
        /**
         * Dates are kept as raw strings with no parsing here.
         */
        private String createDate;
        private String createByName;
        private String updateBy;
        private String updateDate;
        private String updateByName;
        /**
         * Primitive int flag, so it is 0 when absent from the response.
         */
        private int isAvailable;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setProblemOrder(int problemOrder) {
            this.problemOrder = problemOrder;
        }

        public int getProblemOrder() {
            return problemOrder;
        }

        public void setProblemTitle(String problemTitle) {
            this.problemTitle = problemTitle;
        }

        public String getProblemTitle() {
            return problemTitle;
        }

        public void setProblemContent(String problemContent) {
            this.problemContent = problemContent;
        }

        public String getProblemContent() {
            return problemContent;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public int getCreateBy() {
            return createBy;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateByName(String createByName) {
            this.createByName = createByName;
        }

        public String getCreateByName() {
            return createByName;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateByName(String updateByName) {
            this.updateByName = updateByName;
        }

        public String getUpdateByName() {
            return updateByName;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public int getIsAvailable() {
            return isAvailable;
        }
    }
}
