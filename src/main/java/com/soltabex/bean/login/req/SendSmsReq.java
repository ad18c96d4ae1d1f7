/*
 * Request body asking for an SMS code to be sent to a mobile number. msgType is a primitive int,
 * so it is 0 when never set.
 */
package com.soltabex.bean.login.req;

public class SendSmsReq {
    private int msgType;
    private String userMobile;
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
