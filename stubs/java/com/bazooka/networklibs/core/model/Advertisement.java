// Stand-in for com.bazooka.networklibs.core.model.Advertisement (the maker's network library).
package com.bazooka.networklibs.core.model;

/**
 * The navigate-ad record: the Facebook placement ids the server hands out, and the country code
 * that LoadingActivity fills in.
 */
public class Advertisement {
    private String fbAdsBanner;
    private String fbAdsFull;
    private String fbAdsNative;
    private String local;

    public String getFbAdsBanner() {
        return fbAdsBanner;
    }

    public String getFbAdsFull() {
        return fbAdsFull;
    }

    public String getFbAdsNative() {
        return fbAdsNative;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    @Override
    public String toString() {
        return "Advertisement{fbAdsBanner=" + fbAdsBanner + ", fbAdsFull=" + fbAdsFull
                + ", fbAdsNative=" + fbAdsNative + ", local=" + local + "}";
    }
}
