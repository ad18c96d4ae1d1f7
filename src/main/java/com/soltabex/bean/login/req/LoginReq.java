/*
 * Holds the three text values of a login request. There is no logic, and a field left unset reads
 * back as null.
 */
package com.soltabex.bean.login.req;

/**
 * Request body for logging in with account and password, plus the login location.
 */
public class LoginReq {

    /**
     * Held as a single string; nothing here checks its format.
     */
    private String loginGps;
    private String userAccount;
    private String userPassword;

    public String getLoginGps() {
        return loginGps;
    }

    public void setLoginGps(String loginGps) {
        this.loginGps = loginGps;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
