/*
 * Request body for changing the account mobile number, with the new number, an SMS verification
 * code and a random code. Its fields match the bind-phone request in the login package.
 */
package com.soltabex.bean.mine;

public class ChangePhoneReq {

    /**
     * randomCode : string
     * userMobile : string
     * verificationCode : string
     */

    private String randomCode;
    private String userMobile;
    /**
     * Kept as a raw string; this class does no length or format checks.
     */
    private String verificationCode;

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
