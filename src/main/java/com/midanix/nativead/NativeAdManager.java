/*
 * Keeps one preloaded Google Mobile Ads native ad ready and hands it out to activities, filing
 * each handed-out ad under the activity's hashCode in a SparseArray. init replaces the static
 * instance and starts the first load. The load listener stores the result as the pending
 * nativeAdData, resets failCount and tells AdsSDK to refresh. getNativeAdData moves the pending ad
 * into the activity's slot, destroying the ad that slot held before, then requests another so a
 * later caller finds one ready. Failed loads retry until failCount reaches the SDK's retry limit.
 */
package com.midanix.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.midanix.AdsSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdManager {
    public static final String TAG = "NativeAdManager";

    private String adId;
    private Context context;
    /**
     * Replaced on every init call, so getInstance returns null until init has run once.
     */
    private static NativeAdManager nativeAdManager;

    /**
     * Set to true by the first successful load; nothing here sets it back to false.
     */
    private boolean isNativeAdCache = false;
    private boolean isNativeAdRequested = false;
    private AdLoader adLoader;
    /**
     * Counts failures since the last success; the load listener resets it to 0.
     */
    private int failCount = 0;
    /**
     * The pending ad that no activity owns yet; null before the first load completes and again
     * right after it is handed out.
     */
    private NativeAdData nativeAdData;

    /**
     * Maps activity hashCode to the ad that activity displays; two activities with the same
     * hashCode would share one slot.
     */
    private SparseArray<NativeAdData> nativeAdDataSparseArray;


    /**
     * Creates the manager for the given ad unit
     *
     * @param context context used to load ads
     */
    private NativeAdManager(Context context, String adId) {
        this.context = context;
        this.adId = adId;

        nativeAdDataSparseArray = new SparseArray<>();


    }

    public static NativeAdManager getInstance() {
        return nativeAdManager;
    }

    public static NativeAdManager init(Context context, String adId) {
        nativeAdManager = new NativeAdManager(context, adId);
        nativeAdManager.loadNativeAd();

        return nativeAdManager;
    }

    /**
     * Example: for an activity with hashCode 42 and a pending ad, the ad in slot 42 is destroyed,
     * the pending ad takes its place, a new load starts and slot 42 is returned. With no pending
     * ad, whatever slot 42 already held (possibly null) is returned. A null activity or any
     * exception gives null.
     */
    public NativeAdData getNativeAdData(Activity activity) {
        try {
            // The load runs in the background, so nativeAdData is usually still null right after
            // this call.
            if (nativeAdData == null)
                loadNativeAd();


            if (activity != null) {
                int hashcode = activity.hashCode();
                if (nativeAdData != null) {
                    nativeAdData.setAdUIBind(true);
                    nativeAdData.setAdBindActivityHashCode(hashcode);

                    // The previous ad is destroyed before its slot is overwritten so it is
                    // released rather than just dropped.
                    if (getNativeAdDataSparseArray().get(hashcode) != null
                            && getNativeAdDataSparseArray().get(hashcode).getCachedUNA() != null) {
                        getNativeAdDataSparseArray().get(hashcode).getCachedUNA().destroy();
                        getNativeAdDataSparseArray().remove(hashcode);
                    }

                    getNativeAdDataSparseArray().put(hashcode, nativeAdData);
                    loadNativeAd();
                    // The pending ad now belongs to the activity, so it is cleared to keep it from
                    // going to a second activity.
                    nativeAdData = null;
                }
                return getNativeAdDataSparseArray().get(hashcode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Recreates the map if it is null, so callers can use the result without a null check.
     */
    public SparseArray<NativeAdData> getNativeAdDataSparseArray() {
        if (nativeAdDataSparseArray == null)
            nativeAdDataSparseArray = new SparseArray<>();

        return nativeAdDataSparseArray;
    }


    public void invalidateNativeAdData(Activity activity) {
        try {
            if (activity != null) {
                int hashcode = activity.hashCode();

                // The entry is removed only when it holds a NativeAd; an entry whose cached ad is
                // null stays in the map.
                if (getNativeAdDataSparseArray().get(hashcode) != null
                        && getNativeAdDataSparseArray().get(hashcode).getCachedUNA() != null) {
                    getNativeAdDataSparseArray().get(hashcode).getCachedUNA().destroy();
                    getNativeAdDataSparseArray().remove(hashcode);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public boolean isNativeAdCache() {
        return isNativeAdCache;
    }

    public void loadNativeAd() {
        // Skips the request when there is no ad unit or context, when ads are switched off in
        // AdsSDK, or while the requested flag is set.
        if (adId == null || context == null || !AdsSDK.isAdsEnable(context) || isNativeAdRequested)
            return;

        Log.d(TAG, "loadNativeAd");

        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                failCount = 0;
                // A fresh holder replaces the old pending one, so a still-pending ad is dropped in
                // favour of the newest.
                nativeAdData = null;

                nativeAdData = new NativeAdData();
                nativeAdData.setCachedUNA(unifiedNativeAd);
                nativeAdData.setCachedUNATime(System.currentTimeMillis());

                isNativeAdCache = true;

                AdsSDK.getInstance().refreshAdsCallBack();

                isNativeAdRequested = false;


            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Example: with a limit of 3, three failures in a row trigger three more requests;
                // a fourth finds failCount at 3 and stops. Only a success sets the count back to
                // 0.
                if (AdsSDK.getInstance() != null && failCount < AdsSDK.getInstance().getADS_REQUEST_RETRY_LIMIT()) {
                    failCount++;
                    loadNativeAd();

                    isNativeAdRequested = false;
                }
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());

    }




}
