package com.soltabex.bean.mine;

/**
 * Request body for setting the supervisor password.
 */
public class SupervisorReqData {

    /**
     * Sent as given; null when never set.
     */
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
