/*
 * Base activity that ties ad behaviour to its lifecycle. On create it preloads a Facebook
 * interstitial when the Facebook preference is on. On back press it shows that interstitial, or
 * else the AdMob one held by AdsSDK. On destroy it passes itself to
 * NativeAdsUIUtil.invalidateNativeAds. The ad steps are skipped when no AdsSDK has been
 * constructed.
 */
package com.midanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midanix.fbads.FBAdUtil;
import com.midanix.nativead.NativeAdsUIUtil;

public class AdsAppCompactActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AdsSDK.getInstance() != null) {
            if (AdsSDK.getInstance().isFBAds(this)) {
                if (FBAdUtil.getInstance() != null && FBAdUtil.getInstance().isInterstitialAd()) {
                    FBAdUtil.getInstance().showInterstitialAd();
                }
            } else {
                if (AdsSDK.getInstance().getAdsInterstitial() != null) {
                    AdsSDK.getInstance().getAdsInterstitial().showInterstitial(this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdsSDK.getInstance() != null) {
            if (AdsSDK.getInstance().isFBAds(this)) {
                if (FBAdUtil.getInstance() != null) {
                    FBAdUtil.getInstance().loadInterstitialAdOnCreate();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAdsUIUtil.invalidateNativeAds(this);
    }
}
