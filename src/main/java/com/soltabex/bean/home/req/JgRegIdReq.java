package com.soltabex.bean.home.req;

/**
 * Request body registering the push registration id of this device.
 */
public class JgRegIdReq {

    private String regId;

    /**
     * No no-arg constructor; the id is set when the request is built.
     */
    public JgRegIdReq(String regId) {
        this.regId = regId;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
