/*
 * Request body for signing an agreement, identified by a single int id that is 0 when unset.
 */
package com.soltabex.bean.mine;

public class SignAgreementReqData {

    /**
     * appUserAgreementId : 0
     */

    private int appUserAgreementId;

    public void setAppUserAgreementId(int appUserAgreementId) {
        this.appUserAgreementId = appUserAgreementId;
    }

    public int getAppUserAgreementId() {
        return appUserAgreementId;
    }
}
