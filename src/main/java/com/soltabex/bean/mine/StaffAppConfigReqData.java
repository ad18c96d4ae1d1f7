/*
 * Serializable request body that sets one staff configuration value for an app config id. It can
 * be built empty and filled through setters, or built in one step with both values.
 */
package com.soltabex.bean.mine;

import java.io.Serializable;

public class StaffAppConfigReqData implements Serializable {

    /**
     * appConfigId : 0
     * staffConfigValue : string
     */

    private Long appConfigId;
    private String staffConfigValue;

    public StaffAppConfigReqData() {

    }

    public StaffAppConfigReqData(Long appConfigId, String staffConfigValue) {
        this.appConfigId = appConfigId;
        this.staffConfigValue = staffConfigValue;
    }

    public Long getAppConfigId() {
        return appConfigId;
    }

    public void setAppConfigId(Long appConfigId) {
        this.appConfigId = appConfigId;
    }

    public String getStaffConfigValue() {
        return staffConfigValue;
    }

    public void setStaffConfigValue(String staffConfigValue) {
        this.staffConfigValue = staffConfigValue;
    }
}
