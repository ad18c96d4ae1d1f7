/*
 * Request body for resetting a forgotten password. The new password is sent together with the
 * mobile number, the SMS verification code and the random code.
 */
package com.soltabex.bean.login.req;

public class RetrievePwdReq {

    /**
     * newPassword : string
     * randomCode : string
     * userMobile : string
     * verificationCode : string
     */

    private String newPassword;
    /**
     * Sent together with verificationCode, as in the bind-phone and SMS-login requests.
     */
    private String randomCode;
    private String userMobile;
    private String verificationCode;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
