package com.soltabex.bean.mine;

/**
 * Request body for changing the password from the old one to a new one.
 */
public class ChangePwdReqData {

    /**
     * Both are sent as set; nothing here checks that they differ or are non-empty.
     */
    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
