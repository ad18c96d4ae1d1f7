package com.soltabex.bean.home.req;

/**
 * Request body for unbinding a cloud speaker: the speaker's id and the terminal it is bound to,
 * the same fields as BindVoReq.
 */
public class UnBindVoReq {

    /**
     * These four fields match BindVoReq one for one; a change to one class belongs in the other
     * too.
     */
    private String facilityId;
    private String merCode;
    private String termCode;
    private String termId;

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getMerCode() {
        return merCode;
    }

    public void setMerCode(String merCode) {
        this.merCode = merCode;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }
}
