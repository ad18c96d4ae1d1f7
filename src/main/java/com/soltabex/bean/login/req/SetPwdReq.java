/*
 * Request body for setting a password, carrying the password and a second value, configPassword,
 * as strings; this class does not compare the two.
 */
package com.soltabex.bean.login.req;

public class SetPwdReq {

    /**
     * configPassword : string
     * password : string
     */

    private String configPassword;
    private String password;

    public String getConfigPassword() {
        return configPassword;
    }

    public void setConfigPassword(String configPassword) {
        this.configPassword = configPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
