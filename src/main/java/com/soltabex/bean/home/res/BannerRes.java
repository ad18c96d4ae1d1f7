/*
 * The banner list arrives as payload and is kept exactly as given; a missing payload leaves it
 * null, and an empty list holds no banners.
 */
package com.soltabex.bean.home.res;

import java.util.List;

/**
 * Response carrying a state code, a message and the banner list.
 */
public class BannerRes {

    private int stateCode;
    private String msg;
    private List<PayloadBean> payload;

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
     * Returns the stored list itself, not a copy, so changes made through it show in this
     * response.
     */
    public List<PayloadBean> getPayload() {
        return payload;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    /**
     * One banner: its image, its title, where a tap leads and its place in the order.
     */
    public static class PayloadBean {

        private String bannerName;
        private String bannerImageUrl;
        /**
         * Kept as one String exactly as received; this class does not parse or check it.
         */
        private String bannerSkipLinks;
        /**
         * Only stored here; no code in this class sorts the list by it, so a caller that wants the
         * banners in order sorts them itself, e.g. orders 3, 1, 2 become 1, 2, 3.
         */
        private int bannerOrder;

        public String getBannerName() {
            return bannerName;
        }

        public void setBannerName(String bannerName) {
            this.bannerName = bannerName;
        }

        public String getBannerImageUrl() {
            return bannerImageUrl;
        }

        public void setBannerImageUrl(String bannerImageUrl) {
            this.bannerImageUrl = bannerImageUrl;
        }

        public String getBannerSkipLinks() {
            return bannerSkipLinks;
        }

        public void setBannerSkipLinks(String bannerSkipLinks) {
            this.bannerSkipLinks = bannerSkipLinks;
        }

        public int getBannerOrder() {
            return bannerOrder;
        }

        public void setBannerOrder(int bannerOrder) {
            this.bannerOrder = bannerOrder;
        }
    }
}
