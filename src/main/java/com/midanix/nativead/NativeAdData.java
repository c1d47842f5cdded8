/*
 * Plain holder for one cached native ad, the time it was cached, whether it has been bound to a
 * view, and the hash code of the activity it belongs to.
 */
package com.midanix.nativead;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A loaded native ad and the activity it is bound to.
 */
public class NativeAdData {

    /**
     * Only this field can be read back. NativeAdsUIUtil checks it for null to decide whether an ad
     * row collapses.
     */
    private NativeAd cachedUNA;
    private long cachedUNATime;
    private boolean adUIBind;
    /**
     * Identifies the owning activity by its hashCode value, not by a reference to it.
     */
    private int adBindActivityHashCode;

    public NativeAd getCachedUNA() {
        return cachedUNA;
    }

    public void setCachedUNA(NativeAd cachedUNA) {
        this.cachedUNA = cachedUNA;
    }

    public void setCachedUNATime(long cachedUNATime) {
        this.cachedUNATime = cachedUNATime;
    }

    public void setAdUIBind(boolean adUIBind) {
        this.adUIBind = adUIBind;
    }

    public void setAdBindActivityHashCode(int adBindActivityHashCode) {
        this.adBindActivityHashCode = adBindActivityHashCode;
    }
}
