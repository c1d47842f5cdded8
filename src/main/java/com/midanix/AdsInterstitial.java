/*
 * Holds one AdMob interstitial for an ad unit. The constructor starts a load only when the id is
 * non-empty, and loads run only while AdsSDK exists and the ads preference is on, retrying
 * failures up to the SDK's retry limit. showInterstitial shows the cached ad; once it is dismissed
 * or fails to show, the ad is dropped, the calling activity is finished and a fresh load begins.
 * With no ad cached, the activity is finished immediately.
 */
package com.midanix;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsInterstitial {


    private InterstitialAd mInterstitialAd;
    private Context context;
    private String adId;
    /**
     * Consecutive load failures; reset on a successful load, so the retry budget restarts after
     * each success.
     */
    private int failCount = 0;
    /**
     * Activity from the last showInterstitial call; the content callbacks finish it after the ad
     * closes.
     */
    private Activity activity;

    public AdsInterstitial(Context context, String interstitialAdId) {
        this.context = context;
        this.adId = interstitialAdId;
        if (!AdsSDK.isEmptyOrNull(interstitialAdId)) {
            initFullAds();
        }
    }

    private void initFullAds() {
        if (AdsSDK.getInstance() != null) {
            if (AdsSDK.isAdsEnable(context)) {
                InterstitialAd.load(context, adId, AdsSDK.getAdRequest(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        failCount = 0;
                        mInterstitialAd = interstitialAd;
                        // The content callback is attached to each newly loaded ad because it is
                        // what triggers the next load after a show.
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                        if (AdsSDK.getInstance() != null) {
                            if (failCount < AdsSDK.getInstance().getADS_REQUEST_RETRY_LIMIT()) {
                                failCount++;
                                // Example: with limit 3, a run of failures makes one initial
                                // request and three retries before stopping.
                                initFullAds();
                            }
                        }
                    }
                });
            }
        }
    }

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            mInterstitialAd = null;
            if (activity != null)
                activity.finish();
            initFullAds();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            mInterstitialAd = null;
            if (activity != null)
                activity.finish();
            initFullAds();
        }
    };

    public void showInterstitial(Activity activity) {
        this.activity = activity;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            if (activity != null)
                activity.finish();
        }
    }

}
