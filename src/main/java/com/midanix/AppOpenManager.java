/*
 * Shows an AdMob app open ad when the app as a whole comes to the foreground. It registers for
 * activity callbacks to track the current activity and observes ProcessLifecycleOwner so onStart
 * fires on app-level starts. showAdIfAvailable shows a cached ad under four hours old and, on
 * dismissal or show failure, drops it and fetches another; with no usable ad it fetches one
 * instead. Loads retry up to the AdsSDK retry limit, and a start on a splash screen launched with
 * data or extras is skipped.
 */
package com.midanix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private static final String LOG_TAG = "AppOpenManager";

    /**
     * Static, so the guard spans every AppOpenManager instance and stops two app open ads showing
     * at once.
     */
    private static boolean isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    private AppOpenAd appOpenAdCache = null;
    private String AD_UNIT_ID = "";
    private Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load; starts at 0 and is only read together with a
     * non-null cached ad.
     */
    private long loadTime = 0;
    private int requestRetry = 0;

    public AppOpenManager(Application myApplication, String adUnitId) {
        this.myApplication = myApplication;
        this.AD_UNIT_ID = adUnitId;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Process-level observation means onStart fires when the app comes to the foreground, not
        // on each activity switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Log.d(LOG_TAG, "init");
    }

    private boolean isAppOpenFromNotificationOrLink() {
        // Matches by class name, e.g. SplashActivity lowercases to splashactivity and matches; an
        // intent with data or any extras counts.
        if (currentActivity != null &&
                currentActivity.getClass().getSimpleName().toLowerCase().contains("splash") &&
                currentActivity.getIntent() != null &&
                (currentActivity.getIntent().getData() != null || currentActivity.getIntent().getExtras() != null)) {
            return true;
        }
        return false;
    }

    /**
     * request lagateien appopen ad k liye
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        super.onAdLoaded(appOpenAd);
                        // Called when an app open ad has loaded.
                        appOpenAdCache = appOpenAd;
                        loadTime = (new Date()).getTime();
                        requestRetry = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (AdsSDK.getInstance() != null) {
                            if (requestRetry < AdsSDK.getInstance().getADS_REQUEST_RETRY_LIMIT()) {
                                requestRetry++;
                                // Example: with limit 3, counts 0, 1 and 2 each trigger one more
                                // fetch, four requests at most; later fetchAd calls still request,
                                // but their failures are not retried until a success resets the
                                // count.
                                fetchAd();
                            }
                        }

                        // Called when an app open ad has failed to load.
                    }
                };

        AdRequest request = getAdRequest();
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        // Four hours is 14,400,000 ms; an ad loaded 3 hours 59 minutes ago qualifies, one loaded
        // exactly 4 hours ago does not, since the comparison is strict.
        return appOpenAdCache != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        Log.d(LOG_TAG, "LifecycleObserver onStart");
        // Starts on a splash screen launched with data or extras skip the ad and, unlike the other
        // path, trigger no fetch.
        if (!isAppOpenFromNotificationOrLink())
            showAdIfAvailable();
    }

    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            // Set before show so a second start arriving before the ad appears cannot show
            // another.
            isShowingAd = true;

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAdCache = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAdCache = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAdCache.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is the most recently started or resumed activity, tracked by the
            // callbacks below.
            appOpenAdCache.show(currentActivity);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on any activity destroy, even one that is not the current one.
        currentActivity = null;
    }


}
