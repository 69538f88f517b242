/*
 * Plain holder of three address strings, filled by EfunDynamicUrl.getUrlBean from config strings;
 * absent config leaves "" rather than null.
 */
package com.talnora.core.beans;

/**
 * The server addresses the SDK talks to: login server and platform (customer service) server.
 */
public class UrlBean {

    private String efunLoginPreferredUrl;
    private String efunLoginSpareUrl;
    /**
     * Unlike the login pair, the platform address has a preferred value only, with no spare.
     */
    private String efunPlatformPreferredUrl;

    public String getEfunLoginPreferredUrl() {
        return efunLoginPreferredUrl;
    }

    public void setEfunLoginPreferredUrl(String efunLoginPreferredUrl) {
        this.efunLoginPreferredUrl = efunLoginPreferredUrl;
    }

    public String getEfunLoginSpareUrl() {
        return efunLoginSpareUrl;
    }

    public void setEfunLoginSpareUrl(String efunLoginSpareUrl) {
        this.efunLoginSpareUrl = efunLoginSpareUrl;
    }

    public String getEfunPlatformPreferredUrl() {
        return efunPlatformPreferredUrl;
    }

    public void setEfunPlatformPreferredUrl(String efunPlatformPreferredUrl) {
        this.efunPlatformPreferredUrl = efunPlatformPreferredUrl;
    }
}
