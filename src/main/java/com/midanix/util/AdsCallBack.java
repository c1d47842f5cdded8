/*
 * Callback meant to fire once a native ad has been cached.
 */
package com.midanix.util;

public interface AdsCallBack {
    void onNativeAdsCache();
}
