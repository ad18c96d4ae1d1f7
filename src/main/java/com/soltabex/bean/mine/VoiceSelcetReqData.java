package com.soltabex.bean.mine;

/**
 * One entry of the voice selection list: a terminal and whether its payments are announced
 * (isSelect 1) or not (0).
 */
public class VoiceSelcetReqData {

    /**
     * Same three fields as VoiceListRes.PayloadBean, so each listed terminal becomes one entry.
     */
    private String termId;
    private String termCode;
    /**
     * 0 when never set, which means not announced.
     */
    private int isSelect;

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
