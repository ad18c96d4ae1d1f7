package com.soltabex.bean.mine;

/**
 * Request body for inviting a staff member: name, position, phone, and the SMS code sent to
 * that phone with the random code of that send.
 */
public class InviteStaffReqData {

    private String userName;
    private String userPosition;
    private String userMobile;
    /**
     * Set this together with randomCode from the SmsRes of the same send. A code paired with
     * another send's randomCode does not match it.
     */
    private String verificationCode;
    private String randomCode;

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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }
}
