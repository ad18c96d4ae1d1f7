/*
 * Wraps a login answer: a state code and a message, plus a payload with the user's identity, an
 * access token, int flags for steps still to finish and a map of config items. The classes only
 * store values. Each getter returns the field as held, so the map returned by getAppConfig is the
 * payload's own map, and changing it changes the payload. Unlike the trade query payload, nothing
 * here implements Serializable.
 */
package com.soltabex.bean.login.res;

import java.util.Map;

/**
 * Response carrying a state code, a message and the logged-in user.
 */
public class LoginRes {

    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int stateCode;
    private String msg;
    /**
     * Null until set; the user fields are reachable only through a non-null payload.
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
     * The session of the logged-in user. Stored whole as JSON under USER_INFO and
     * read back field by field (userAccount, userName, userId, guid, userRole, expireDate).
     */
    public static class PayloadBean {

        private String userAccount;
        private String userName;
        /**
         * An int while shopId is a long, so code copying shopId into an int can lose its high
         * bits.
         */
        private int userId;
        private String guid;
        private String userRole;
        /**
         * Held as text, so any check of it against a clock must parse it first.
         */
        private String expireDate;
        /**
         * Numeric; callers store it with String.valueOf.
         */
        private long shopId;
        /**
         * Null until set; nothing here checks its form or whether it has expired.
         */
        private String accessToken;
        private String userMobile;
        private String userImage;
        /**
         * 1 when the user still has to bind a phone.
         */
        private int isBindPhone;
        /**
         * 1 when the user still has to set a password.
         */
        private int isSetRequirePass;
        /**
         * An int flag like the two above it, and like them it reads as 0 when never set.
         */
        private int isSetUpDirectorPassword;
        /**
         * Config items keyed by their code (e.g. YUYIN_KAIGUAN, REC_PAY_FUN).
         */
        private Map<String, AppConfigVo> appConfig;

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        /**
         * A never-set shopId is 0, so String.valueOf gives "0" rather than null; a shopId of 1024
         * gives "1024".
         */
        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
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

        /**
         * Reads 0 when never set, so a test of == 1 treats a missing value as nothing left to
         * bind.
         */
        public int getIsBindPhone() {
            return isBindPhone;
        }

        public void setIsBindPhone(int isBindPhone) {
            this.isBindPhone = isBindPhone;
        }

        public int getIsSetRequirePass() {
            return isSetRequirePass;
        }

        public void setIsSetRequirePass(int isSetRequirePass) {
            this.isSetRequirePass = isSetRequirePass;
        }

        public int getIsSetUpDirectorPassword() {
            return isSetUpDirectorPassword;
        }

        public void setIsSetUpDirectorPassword(int isSetUpDirectorPassword) {
            this.isSetUpDirectorPassword = isSetUpDirectorPassword;
        }

        /**
         * Returns the map itself, which is null until set. A lookup such as get("REC_PAY_FUN")
         * gives null both when the key is absent and when it maps to null.
         */
        public Map<String, AppConfigVo> getAppConfig() {
            return appConfig;
        }

        public void setAppConfig(Map<String, AppConfigVo> appConfig) {
            this.appConfig = appConfig;
        }
    }
}
