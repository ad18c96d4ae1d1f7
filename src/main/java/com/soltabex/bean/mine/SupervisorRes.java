package com.soltabex.bean.mine;

/**
 * Response carrying a state code, a message and the payload of setting the supervisor password.
 */
public class SupervisorRes {

    /**
     * The payload declares no fields, so stateCode and msg are the whole result.
     */
    private int stateCode;
    private String msg;
    /**
     * Null when the response has no payload, so check before use.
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

    /**
     * Even a non-null payload holds nothing to read.
     */
    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Nothing in it is read, so it declares no fields.
     */
    public static class PayloadBean {
    }
}
