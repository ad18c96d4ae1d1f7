/*
 * Request body for logging in by phone and SMS code. It carries the same number, verification code
 * and random code fields as the bind-phone request, plus the login GPS string.
 */
package com.soltabex.bean.login.req;

public class PhoneSmsLoginReq {

    /**
     * Like every field here, it is null until its setter is called.
     */
    private String loginGps;

    private String randomCode;

    private String userMobile;

    private String verificationCode;

    public String getLoginGps() {
        return loginGps;
    }

    public void setLoginGps(String loginGps) {
        this.loginGps = loginGps;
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
