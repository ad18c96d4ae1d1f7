/*
 * Request body for automatic login that carries only the login GPS position as a string.
 */
package com.soltabex.bean.login.req;

public class AutoLoginReq {

    /**
     * loginGps : string
     */

    private String loginGps;

    public String getLoginGps() {
        return loginGps;
    }

    public void setLoginGps(String loginGps) {
        this.loginGps = loginGps;
    }
}
