package com.soltabex.http;

/**
 * The envelope every endpoint answers with: a state code, the server's message and the payload.
 */
public class BaseResponse<T> {

    /**
     * Compared with BaseObserver.SUCCESS_CODE; an int, so a missing code reads as 0 and counts as
     * a failure.
     */
    private int stateCode;
    /**
     * Handed to onFailure unchanged whenever the code is not 200, so it may be null there.
     */
    private String msg;
    /**
     * May be null, e.g. when the call failed or the endpoint sends no payload.
     */
    private T payload;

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

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}
