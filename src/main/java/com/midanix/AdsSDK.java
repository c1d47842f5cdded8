/*
 * Central ad coordinator kept as a process-wide instance: each construction replaces the static
 * reference that getInstance returns, and other ad classes read the context, enable flag and retry
 * limit through it. Construction starts ad-id loading through AdsId; only when AdsId calls back
 * through OnAdsLoad are MobileAds initialized and the interstitial, native manager and app open
 * manager created, so getAdsInterstitial returns null before that. Banner placement methods pick
 * test or live unit ids from isTestAds and hand off to AdsBanner. Ads and Facebook enable flags
 * live in AdsPreferences; the video mute choice lives in default shared preferences.
 */
package com.midanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.midanix.fbads.FBAdUtil;
import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.midanix.util.AdsPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * application class para AppOpenManager class ko application pr detect kia jaa
 * Construct para application mai pass k jaye ()
 * lifecycle application requires
 */
public class AdsSDK implements AdsId.OnAdsLoadListener {

    /**
     * Default shared preferences key for the mute choice; a missing value reads as true, meaning
     * muted.
     */
    public static final String VIDEO_ADS_MUTE_SETTING = "video_ads_mute_setting";
    public static final int NATIVE_ADS_MODEL_ID = 1;
    /**
     * Set by init, so the most recently constructed instance wins.
     */
    private static AdsSDK adsSDK;
    private AdsInterstitial adsInterstitial;
    private AdsBanner adsBanner;
    private NativeAdManager nativeAdManager;
    private AppOpenManager appOpenManager;
    private Context context;
    private Application application;
    private String packageName;
    private AdsId adId;
    private FBAdUtil fbAdUtil;
    /**
     * Gates only the banner placement methods here; interstitial and app open loads read the
     * preference directly.
     */
    private boolean isAdsEnable = true;
    private boolean isTestAds = false; // Live Ads Code
    /**
     * Page counter and threshold are only stored and returned by this class.
     */
    private int pageCount = 0;
    private int pageCountShowAds = 8;
    /**
     * Shared retry cap read by AdsInterstitial and AppOpenManager for their load retries.
     */
    private int ADS_REQUEST_RETRY_LIMIT = 3;
    /**
     * Native-ad listeners keyed by caller-chosen strings; a repeated key replaces the earlier
     * listener.
     */
    private HashMap<String, AdsCallBack> adsCallBackHashMap = new HashMap<>();
    private boolean isVideoNativeAdMuteStart = true;
    private boolean isInstallAd = true;
    private boolean isContentAd = true;
    private boolean isVideoAd = true;

    /**
     * The test flag is assigned before init so it is already in place when id loading completes
     * and initAds reads it.
     */
    public AdsSDK(Context context, boolean isTestAd, String packageName) {
        this.isTestAds = isTestAd;
        init(context, packageName);
    }

    public AdsSDK(Context context, String packageName) {
        init(context, packageName);
    }

    private void init(Context context, String packageName) {
        adsSDK = this;
        this.context = context;
        // The enable flag is read once here; later changes made through setAdsEnable also update
        // this field.
        isAdsEnable = isAdsEnable(context);
        // application stays null when a non-Application context is passed, which later stops the
        // app open manager from being created.
        if (context instanceof Application) {
            application = (Application) context;
        }
        this.packageName = packageName;
        adId = new AdsId(context, this, packageName);
        // Completion is reported through OnAdsLoad, which continues setup in initAds.
        adId.startLoadingId();

        adsBanner = new AdsBanner();

    }

    public void initFBAdsWithHomeActivity(Activity activity) {
        getFbAdUtil(activity);
    }

    public FBAdUtil getFbAdUtil(Activity activity) {
        if (fbAdUtil == null) {
            fbAdUtil = FBAdUtil.getInstance(activity);
        }
        return fbAdUtil;
    }

    public void setBannerAdsOnView(RelativeLayout adsContainer) {
        handleNetwork();
        if (isAdsEnable) {
            // Fixed BANNER size; the smart and adaptive variants below differ only in the size
            // passed.
            adsBanner.initAds(adsContainer, isTestAds ? adId.getTEST_ID_BANNER() : adId.getBannerAdId(), AdSize.BANNER, context);
        }
    }

    /**
     * Restarts id loading whenever AdsId reports the ids as not preloaded, so they get another
     * attempt on each banner request.
     */
    private void handleNetwork() {
        if (!adId.isAdsPreLoad()) {
            adId.startLoadingId();
        }
    }

    public void setSmartBannerAdsOnView(RelativeLayout adsContainer) {
        handleNetwork();
        if (isAdsEnable) {
            adsBanner.initAds(adsContainer, isTestAds ? adId.getTEST_ID_BANNER() : adId.getBannerAdId(), AdSize.SMART_BANNER, context);
        }
    }


    public void setAdoptiveBannerAdsOnView(RelativeLayout adsContainer, Activity activity) {
        handleNetwork();
        if (isAdsEnable) {
            // The adaptive size is measured from the given activity; a null activity falls back to
            // BANNER.
            adsBanner.initAds(adsContainer,isTestAds ? adId.getTEST_ID_BANNER() : adId.getBannerAdId(), adsBanner.getAdSize(activity), context);
        }
    }

    public AdsInterstitial getAdsInterstitial() {
        return adsInterstitial;
    }

    public static AdsSDK getInstance() {
        return adsSDK;
    }

    /**
     * Reads the Facebook flag from preferences on every call, so setFBAds takes effect
     * immediately.
     */
    public boolean isFBAds(Context context) {
        return AdsPreferences.isAdsEnabledFB(context);
    }

    public SharedPreferences getDefaultSharedPref(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public boolean isStartVideoAdsMuted() {
        return getDefaultSharedPref(context).getBoolean(VIDEO_ADS_MUTE_SETTING, true);
    }

    public boolean isVideoNativeAdMuteStart() {
        return isVideoNativeAdMuteStart;
    }

    public void showVideoAdsMutedSettings(Activity activity) {
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle("Video Ads Audio Setting");
        boolean muteSetting = getDefaultSharedPref(activity).getBoolean(VIDEO_ADS_MUTE_SETTING, true);
        // Index 0 is "Play with No Sound" and index 1 is "Play with Sound", so a stored true maps
        // to 0.
        int choice = muteSetting ? 0 : 1;
        DialogInterface.OnClickListener dialogInterface = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes only when the selection changes; picking index 0 stores true, index 1
                // stores false.
                if (which != choice) {
                    getDefaultSharedPref(activity).edit().putBoolean(VIDEO_ADS_MUTE_SETTING, which == 0 ? true : false).apply();
                }
                dialog.dismiss();
            }
        };
        adb.setSingleChoiceItems(new String[]{"Play with No Sound", "Play with Sound"}, choice, dialogInterface);
        adb.create().show();
    }

    public void refreshAdsCallBack() {
        if (adsCallBackHashMap != null && adsCallBackHashMap.size() > 0) {
            // Iterates a copy of the keys so callbacks can add or remove listeners without
            // breaking the loop.
            String[] keys = adsCallBackHashMap.keySet().toArray(new String[adsCallBackHashMap.keySet().size()]);
            for (String key : keys) {
                if (adsCallBackHashMap.get(key) != null)
                    adsCallBackHashMap.get(key).onNativeAdsCache();
            }
        }
    }

    public void setAdsCallBack(String key, AdsCallBack adsCallBack) {
        this.adsCallBackHashMap.put(key, adsCallBack);
    }

    public void removeAdsCallBack(String key) {
        this.adsCallBackHashMap.remove(key);
    }

    /**
     * Runs from OnAdsLoad once AdsId has ids; the adapter status loop only logs.
     */
    private void initAds() {

        MobileAds.initialize(getContext(), initializationStatus -> {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d("AdsSdk", String.format(
                        "Adapter name: %s,  Latency: %d , " + status.getInitializationState(),
                        adapterClass,
                        status.getLatency()));
            }
        });

        // Objects created here replace any from an earlier OnAdsLoad call.
        adsInterstitial = new AdsInterstitial(context, isTestAds ? adId.getTEST_ID_INTERSTITIAL() : adId.getInterstitialId());
        nativeAdManager = NativeAdManager.init(context, isTestAds ? adId.getTEST_ID_NATIVE_ADVANCED() : adId.getNativeId());

        // The live app open id is checked for emptiness even in test mode, where the test id is
        // then used.
        if (!TextUtils.isEmpty(adId.getAppOpenId()) && application != null && AdsSDK.getInstance() != null) {
            if (AdsSDK.isAdsEnable(context)) {
                appOpenManager = new AppOpenManager(application, isTestAds ? adId.getTEST_ID_APP_OPEN() : adId.getAppOpenId());
            }
        }

        enableTestingDevices();
    }


    /**
     * Registers the listed device ids as test devices for all later MobileAds requests.
     */
    private void enableTestingDevices() {
        List<String> devices = Arrays.asList("5E254AC1CF02E640413645E46C8A1A64", "2C374DC7F25FC3474B235578C446D36F",
                "A3B72905D6C2F896FBDB8A01F186A77D", "E669E5355919702FEA2860542288BC0B",
                "B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(devices).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    @Override
    public void OnAdsLoad() {
        initAds();
    }


    /**
     * Static so it can be called before any AdsSDK is constructed; the preference is written in
     * every case.
     */
    public static void setAdsEnable(Context context, boolean isAdsEnable) {
        AdsPreferences.setAdsEnabled(context, isAdsEnable);
        if (adsSDK != null) adsSDK.isAdsEnable = isAdsEnable;
    }

    public static boolean isAdsEnable(Context context) {
        return AdsPreferences.isAdsEnabled(context);
    }

    /**
     * Used by AdsInterstitial to skip loading when no unit id is known.
     */
    static boolean isEmptyOrNull(String s) {
        return s == null || TextUtils.isEmpty(s);
    }

    public void setFBAds(Context context, boolean isAdsEnabled) {
        AdsPreferences.setAdsEnabledFB(context, isAdsEnabled);
    }

    /**
     * Setters return this so configuration calls can be chained after construction.
     */
    public AdsSDK setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public AdsSDK setPageCountShowAds(int pageCountShowAds) {
        this.pageCountShowAds = pageCountShowAds;
        return this;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageCountShowAds() {
        return pageCountShowAds;
    }

    /**
     * Alias of getPageCountShowAds; both read the same field.
     */
    public int getPAGE_COUNT_SHOW_ADS() {
        return pageCountShowAds;
    }

    public void setPAGE_COUNT_SHOW_ADS(int pageCountShowAds) {
        this.pageCountShowAds = pageCountShowAds;
    }


    public int getADS_REQUEST_RETRY_LIMIT() {
        return ADS_REQUEST_RETRY_LIMIT;
    }

    public void setADS_REQUEST_RETRY_LIMIT(int ADS_REQUEST_RETRY_LIMIT) {
        this.ADS_REQUEST_RETRY_LIMIT = ADS_REQUEST_RETRY_LIMIT;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A new default request is built on every call, with no extras or targeting.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public AdsSDK setTestAds(boolean testAds) {
        isTestAds = testAds;
        return this;
    }

    public AdsSDK setInstallAd(boolean installAd) {
        isInstallAd = installAd;
        return this;
    }

    public AdsSDK setContentAd(boolean contentAd) {
        isContentAd = contentAd;
        return this;
    }

    public AdsSDK setVideoAd(boolean videoAd) {
        isVideoAd = videoAd;
        return this;
    }

    public AdsSDK setVideoNativeAdMuteStart(boolean videoNativeAdMuteStart) {
        isVideoNativeAdMuteStart = videoNativeAdMuteStart;
        return this;
    }


    private AdsSDK() {

    }

}
