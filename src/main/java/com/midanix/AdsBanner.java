/*
 * Fills a banner container. initAds uses the Facebook banner when AdsSDK reports Facebook ads on
 * and FBAdUtil exists; otherwise it builds an AdMob AdView with the given unit id and size. The
 * view goes into the container at once and is re-added on each successful load, and failed loads
 * are retried a bounded number of times while online. getAdSize gives an adaptive size derived
 * from the screen width.
 */
package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.midanix.fbads.FBAdUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.helper.util.BaseUtil;

public class AdsBanner {

    /**
     * Retries allowed per initAdsAdmob call; with 3, a slot makes at most four requests in total.
     */
    static final int FAILED_MAX_COUNT = 3;
    private int failCount = 0;

    /*
     * Determine the screen width (less decorations) to use for the ad width.
     */
    public AdSize getAdSize(Activity activity) {
        if (activity == null) {
            // With no activity the width cannot be measured, so the fixed AdSize.BANNER is used as a
            // fallback.
            return AdSize.BANNER;
        }
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float widthPix = outMetrics.density;
        // Converts pixels to density-independent units, e.g. 1080 px at density 2.625 gives 411
        // after truncation.
        int adWidth = (int) (widthPixels / widthPix);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    void initAds(RelativeLayout adsLayout, String bannerId, AdSize adSize, Context context) {
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().isFBAds(context) && FBAdUtil.getInstance() != null) {
            FBAdUtil.getInstance().loadBannerAd(adsLayout, context);
        } else {
            initAdsAdmob(adsLayout, bannerId, adSize, context);
        }
    }

    void initAdsAdmob(RelativeLayout adsLayout, String bannerId, AdSize adSize, Context context) {
        // A missing unit id, context or container means no ad view is created at all.
        if (AdsId.isEmptyOrNull(bannerId) || context == null || adsLayout == null) {
            return;
        }
        // One counter serves every listener this AdsBanner has created, so starting a new slot
        // resets the retry budget for all of them.
        failCount = 0;
        final AdView adView = new AdView(context);
        adView.setAdUnitId(bannerId);
        adView.setAdSize(adSize);
        adView.loadAd(AdsSDK.getAdRequest());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                failCount = 0;

                if (adsLayout != null) {
                    adsLayout.removeAllViews();
                    adsLayout.addView(adView);
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Failures while offline are neither retried nor counted.
                if (failCount < FAILED_MAX_COUNT) {
                    if (BaseUtil.isConnected(AdsSDK.getInstance().getContext())) {
                        failCount++;
                        adView.loadAd(AdsSDK.getAdRequest());
                    }
                }
            }
        });
        // The view is shown before any load completes; onAdLoaded clears the container and adds it
        // again.
        adsLayout.removeAllViews();
        adsLayout.addView(adView);
    }

}
