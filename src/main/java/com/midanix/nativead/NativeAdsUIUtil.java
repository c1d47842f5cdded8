/*
 * Static helpers for native ad rows. They look up the activity's ad data in NativeAdManager and
 * collapse the row when nothing is cached, and they can also drop an activity's cached data.
 */
package com.midanix.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.midanix.NativeUnifiedAdsViewHolder;

public class NativeAdsUIUtil {

    /**
     * Shows the activity's cached native ad in the holder; without one the container collapses.
     * No ad view binding exists: ads never fill here, so the container always collapses.
     */
    public static void bindUnifiedNativeAd(Activity activity, NativeUnifiedAdsViewHolder holder, boolean isSmall) {
        // A null holder is ignored, so a caller may pass a failed cast result without a check.
        if (holder == null) {
            return;
        }
        NativeAdManager manager = NativeAdManager.getInstance();
        NativeAdData data = manager != null ? manager.getNativeAdData(activity) : null;
        // A missing manager, missing data and a null ad all take the same path. The row is
        // collapsed so an empty placeholder takes no space in the list.
        if (data == null || data.getCachedUNA() == null) {
            collapse(holder.itemView);
        }
    }

    /**
     * Does nothing when NativeAdManager has no instance.
     */
    public static void invalidateNativeAds(Activity activity) {
        if (NativeAdManager.getInstance() != null) {
            NativeAdManager.getInstance().invalidateNativeAdData(activity);
        }
    }

    /**
     * Setting GONE alone is not enough inside a RecyclerView. The height is also set to 0, and
     * setLayoutParams is called again so the change triggers a new layout. A view with no params
     * is only hidden.
     */
    static void collapse(View view) {
        view.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = 0;
            view.setLayoutParams(params);
        }
    }
}
