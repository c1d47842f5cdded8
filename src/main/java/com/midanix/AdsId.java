/*
 * Holds ad ids and load state for the ads code; the listener is kept, and the other constructor
 * arguments are ignored.
 */
package com.midanix;

import android.content.Context;
import android.text.TextUtils;

/**
 * Ad unit ids of the app. This build has no ad account, so every id is null and no ad request is
 * made; loading the ids completes at once.
 */
public class AdsId {

    public interface OnAdsLoadListener {
        void OnAdsLoad();
    }

    private final OnAdsLoadListener listener;
    private boolean isAdsPreLoad = false;

    public AdsId(Context context, OnAdsLoadListener listener, String packageName) {
        this.listener = listener;
    }

    /**
     * Notifies the listener at most once; repeat calls do nothing once isAdsPreLoad is true.
     */
    public void startLoadingId() {
        if (!isAdsPreLoad) {
            isAdsPreLoad = true;
            if (listener != null) {
                listener.OnAdsLoad();
            }
        }
    }

    public boolean isAdsPreLoad() {
        return isAdsPreLoad;
    }

    public String getBannerAdId() {
        return null;
    }

    public String getInterstitialId() {
        return null;
    }

    public String getNativeId() {
        return null;
    }

    public String getAppOpenId() {
        return null;
    }

    public String getTEST_ID_BANNER() {
        return null;
    }

    public String getTEST_ID_INTERSTITIAL() {
        return null;
    }

    public String getTEST_ID_NATIVE_ADVANCED() {
        return null;
    }

    public String getTEST_ID_APP_OPEN() {
        return null;
    }

    /**
     * TextUtils.isEmpty returns true for null or a zero-length string; " " counts as non-empty.
     */
    public static boolean isEmptyOrNull(String s) {
        return TextUtils.isEmpty(s);
    }
}
