package com.soltabex.bean;

/**
 * Response carrying a state code, a message and a payload with no fields the app reads.
 * Endpoints that only report success or failure hand PayloadBean to their observers.
 */
public class BaseRes {

    /**
     * Stays 0 until set, so a response without a state code reads as 0.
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
     * Holds no data even when present; only its null or non-null state can be checked.
     */
    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Payload of such an endpoint; nothing in it is read, so it declares no fields.
     */
    public static class PayloadBean {
    }
}
