/*
 * Carries four text values and one int for an account check. It is a plain holder: each setter
 * overwrites its field and each getter returns it unchanged.
 */
package com.soltabex.bean.login.req;

/**
 * Request body checking an account and password before a cloud speaker is bound to a terminal.
 */
public class AccountVerReq {

    private String termId;
    private String termcde;
    private String userAccount;
    private String userPassword;
    /**
     * A primitive int, so it reads as 0 whenever setValidatedType is never called; the class
     * accepts any value without a range check.
     */
    private int validatedType;

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermcde() {
        return termcde;
    }

    public void setTermcde(String termcde) {
        this.termcde = termcde;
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

    public int getValidatedType() {
        return validatedType;
    }

    public void setValidatedType(int validatedType) {
        this.validatedType = validatedType;
    }
}
