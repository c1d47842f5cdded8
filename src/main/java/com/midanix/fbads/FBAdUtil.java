package com.midanix.fbads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Facebook Audience Network is not part of this build: no FB ad ever loads.
 */
public class FBAdUtil {

    /**
     * Stays null until the activity overload is called first. The no-argument getInstance does not
     * create it.
     */
    private static FBAdUtil instance;

    public static FBAdUtil getInstance() {
        return instance;
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards. The
     * activity passed in is not stored.
     */
    public static FBAdUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new FBAdUtil();
        }
        return instance;
    }

    public boolean isInterstitialAd() {
        return false;
    }

    public void showInterstitialAd() {
    }

    public void loadInterstitialAdOnCreate() {
    }

    public void loadBannerAd(RelativeLayout adsContainer, Context context) {
    }
}
