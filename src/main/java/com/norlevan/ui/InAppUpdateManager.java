/*
 * Asks the Play Core library whether an update is available and, if the chosen type is allowed,
 * starts its update flow on the given activity. All of this runs from the constructor, so creating
 * the object is the whole action.
 */
package com.norlevan.ui;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Starts a Play in-app update (flexible or immediate) when the store reports one.
 */
public class InAppUpdateManager {

    /**
     * The update flow's result comes back to the activity's onActivityResult under this request
     * code.
     */
    private static final int REQUEST_CODE_UPDATE = 4101;

    public InAppUpdateManager(boolean isFlexible, Activity activity) {
        // The choice is fixed before the async query, so the lambda can use it as an effectively
        // final value.
        int type = isFlexible ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE;
        try {
            AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
            // The info arrives later, in a listener. A failed query has no failure listener here
            // and shows nothing.
            manager.getAppUpdateInfo().addOnSuccessListener(info -> {
                // Both checks are needed: the update has to be available, and the store has to
                // allow the requested flow type for it.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(type)) {
                    try {
                        // The activity may be gone by the time the info arrives. Any exception is
                        // printed and the flow is simply not started.
                        manager.startUpdateFlowForResult(info, type, activity, REQUEST_CODE_UPDATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
