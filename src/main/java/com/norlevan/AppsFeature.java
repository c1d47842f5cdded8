/*
 * Coordinates rating prompts and version-update handling that are driven by remotely fetched
 * settings. init starts a fetch from RemoteConfig. On completion the result is stored, the rating
 * flow and then the version flow are set up, and every registered RemoteCallback is told "true".
 * VersionCallback listeners hear about an update only through the version flow's listener. The
 * showRating methods work only after initRatingProcess has created a RateUs instance.
 */
package com.norlevan;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.norlevan.feature.RateUs;
import com.norlevan.feature.VersionUpdate;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.norlevan.ui.InAppUpdateManager;
import com.norlevan.utility.Rating;
import com.norlevan.utility.RemoteConfig;
import com.norlevan.utility.RemoteModel;
import com.norlevan.utility.UserPreference;
import com.norlevan.utility.Utility;
import com.norlevan.utility.Version;
import com.helper.application.ActivityLifecycleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public class AppsFeature {

    /**
     * Created by the first getInstance call; activity and version code from later calls are
     * ignored, and get() returns null before that.
     */
    private static AppsFeature _instance;
    /**
     * The activity from the first getInstance call; it is used for toasts, the rating UI and the
     * update manager.
     */
    private final Activity activity;
    /**
     * Handed to VersionUpdate along with the remote version data.
     */
    private int appVersionCode = 0;
    private UserPreference userPref;
    /**
     * Set by the first successful fetch; onError leaves it false.
     */
    private boolean isRemoteSync = false;
    private RemoteModel mRemoteData;
    private String mRemoteConfigStatus;
    private List<VersionCallback> versionCallback = new ArrayList<>();
    /**
     * Keyed by a caller-chosen int, so registering twice with the same key replaces the earlier
     * callback.
     */
    private HashMap<Integer, RemoteCallback> remoteCallbackList = new HashMap<>();
    /**
     * Both default to true and gate showRating and showRatingDialog.
     */
    private boolean isShowInLayoutRatingCard = true, isShowRatingDialog = true;

    private AppsFeature(Activity activity, int appVersionCode) {
        this.activity = activity;
        userPref = new UserPreference(activity, activity.getApplicationContext().getPackageName());
        this.appVersionCode = appVersionCode;
    }

    public static AppsFeature get() {
        return _instance;
    }

    public static AppsFeature getInstance(Activity activity, int appVersionCode) {
        if (_instance == null)
            _instance = new AppsFeature(activity, appVersionCode);
        return _instance;
    }

    private void refreshRemoteCallback() {
        try {
            if (remoteCallbackList != null && remoteCallbackList.size() > 0) {
                // Iterates over a copy of the keys so a callback can remove itself while being
                // notified without breaking the loop; each gets "true" and a null model.
                for (int hashcode : new ArrayList<>(remoteCallbackList.keySet())) {
                    if (remoteCallbackList.get(hashcode) != null)
                        remoteCallbackList.get(hashcode).onComplete("true", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validateVisibility() {
        // Rating is offered only until the user has submitted one.
        return !userPref.isRatingSubmitted();
    }

    public AppsFeature addRemoteCallback(int hashcode, RemoteCallback remoteCallback) {
        try {
            remoteCallbackList.put(hashcode, remoteCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    public AppsFeature addVersionCallback(VersionCallback versionCallback) {
        this.versionCallback.add(versionCallback);
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Fetch is keyed by this object's hashCode. The method returns this without waiting for
     * onComplete, so isRemoteSync may still be false when it returns.
     */
    public AppsFeature init() {


        Log.d("appUpdateManager " , " AppsFeature init()");
        RemoteConfig.newInstance(activity).fetchData(hashCode(), new RemoteCallback() {
            @Override
            public void onComplete(String message, RemoteModel model) {
                Log.d("appUpdateManager " , " AppsFeature complete");

                Utility.log(message);
                isRemoteSync = true;
                mRemoteConfigStatus = message;
                mRemoteData = model;
                // Rating runs before the version flow and before listeners are notified, so RateUs
                // exists by the time remote callbacks fire.
                initRatingProcess();
                if (versionCallback != null)
                    initVersionProcess();

                refreshRemoteCallback();

            }

            // Only logs: nothing is stored, isRemoteSync stays false and no remote callback is
            // called.
            @Override
            public void onError(String message) {

                Log.e("appUpdateManager " ,"onError : "+ message);
                Utility.log(message);
            }
        });

        // If the lifecycle observer has no current activity, the app has not registered it, so a
        // toast and an integration log tell the developer how to fix it.
        if (ActivityLifecycleObserver.getInstance().getCurrentActivity() == null && activity != null) {
            Utility.toast(activity, "AppFeature integration error : call ActivityLifecycleObserver.getInstance().register(this); in your Application class");
            Utility.logIntegration("AppFeature", "AppFeature integration error : call ActivityLifecycleObserver.getInstance().register(this); in your Application class");

        }


        return this;
    }

    public void initRatingProcess() {
        // Without fetched data the rating setup is skipped after an error toast.
        if (mRemoteData == null) {
            Utility.toast(activity, "Error :103 (Invalid Request)");
            return;
        }

        Rating rating = mRemoteData.getRating();

        if (validateVisibility()) {
            // Copies each remote rating setting into a new RateUs instance, which showRating and
            // showRatingDialog use later.
            RateUs.newInstance(activity)
                    .setSessionFirstInstallTime(rating.getSessionFirstInstallTime())
                    .setSessionRepeatTime(rating.getSessionRepeatTime())
                    .setSessionDifferenceTime(rating.getSessionDifferenceTime())
                    .setRatingShowOnlyOnce(rating.isRatingShowOnlyOnce())
                    .setRatingApi(rating.isRatingApi())
                    .setNegativeButtonPressedAndNotShowRating(rating.isNegativeButtonPressedAndNotShowRating())
                    .setUiData(rating.getUiModel())
                    .init();
        }


    }

    public void initVersionProcess() {
        Log.d("appUpdateManager " , " initVersionProcess");
        // Guard on fetched data, as in initRatingProcess, with its own error code.
        if (mRemoteData == null) {
            Utility.toast(activity, "Error :102 (Invalid Request)");
            return;
        }

        Version version = mRemoteData.getVersion();

        VersionUpdate.newInstance(appVersionCode, version)
                .setNotificationType(version.getNotificationType())
                .setListener((forceUpdate, uiModel) -> {
                    Log.d("appUpdateManager " , " initVersionProcess listen");
                    new InAppUpdateManager(!forceUpdate, activity);
                    if (versionCallback != null)
                        for (VersionCallback callback : versionCallback)
                            callback.showVersionDialog(forceUpdate, uiModel);
                }).init();
    }

    // Requests update info and checks the update type once an update is reported available
    public void initVersionProcessAuto(Activity activity) {

        AppUpdateManagerFactory.create(activity).getAppUpdateInfo().addOnSuccessListener((AppUpdateInfo result) -> {
            if (result.updateAvailability() == 2) {
                result.isUpdateTypeAllowed(1);
            }

        });
    }

    public boolean isRemoteSync() {
        return isRemoteSync;
    }

    public void removeRemoteCallback(int hashcode) {
        try {
            if (remoteCallbackList != null && remoteCallbackList.size() > 0) {
                // The entry is removed only when its mapped callback is non-null.
                if (remoteCallbackList.get(hashcode) != null)
                    remoteCallbackList.remove(hashcode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppsFeature setShowInLayoutRatingCard(boolean showInLayoutRatingCard) {
        this.isShowInLayoutRatingCard = showInLayoutRatingCard;

        return this;
    }

    public boolean isShowInLayoutRatingCard() {
        return isShowInLayoutRatingCard;
    }

    public AppsFeature setShowRatingDialog(boolean showRatingDialog) {
        this.isShowRatingDialog = showRatingDialog;

        return this;
    }

    public boolean isShowRatingDialog() {
        return isShowRatingDialog;
    }

    public void showRating(RelativeLayout relativeLayout) {
        // Needs the card flag, an existing RateUs instance and a non-null layout; otherwise
        // nothing is shown.
        if (isShowInLayoutRatingCard && RateUs.getInstance() != null && relativeLayout != null)
            RateUs.getInstance().showUI(relativeLayout);
    }

    public void showRatingDialog() {
        // Passes null instead of a layout to showUI on the dialog path.
        if (isShowRatingDialog && RateUs.getInstance() != null)
            RateUs.getInstance().showUI(null);
    }


}
