/*
 * Fills a container with a newly inflated native-ad layout and binds an ad into it through the ads
 * library; it does nothing when the container is null or AdsSDK has no instance.
 */
package com.landelio.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;

public class AdsSupportUtil {

    /**
     * Inflates the ad layout into the container and binds a native ad to it when ads are set up.
     */
    public static void loadNativeAds(Activity activity, RelativeLayout container, int layoutRes, boolean isFull) {
        if (container == null || AdsSDK.getInstance() == null) {
            return;
        }
        View adView = LayoutInflater.from(container.getContext()).inflate(layoutRes, null, false);
        // Old children are cleared first, so repeated loads replace the ad instead of stacking
        // copies.
        container.removeAllViews();
        container.addView(adView);
        // The holder is built over the whole container, and the inverse of isFull is passed on as
        // the last argument.
        NativeAdsUIUtil.bindUnifiedNativeAd(activity, new NativeUnifiedAdsFullViewHolder(container), !isFull);
    }
}
