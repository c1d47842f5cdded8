/*
 * Builder that collects the rating prompt settings and, after init, is reachable through
 * getInstance. showUI ignores every setting and the container, and shows a fixed two-button
 * dialog. The positive button opens the app's store page.
 */
package com.norlevan.feature;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.norlevan.utility.UiModel;

/**
 * Rating prompt configured from the remote settings; showUI asks the user to rate the app on the
 * store (as a dialog, whether or not a card container is given).
 */
public class RateUs {

    /**
     * Stays null until init() is called. newInstance alone does not publish the object.
     */
    private static RateUs instance;
    /**
     * Used for the dialog, for the store intent and for the package name, so it has to stay the
     * same activity that shows the prompt.
     */
    private final Activity activity;
    private long sessionFirstInstallTime;
    private long sessionRepeatTime;
    private long sessionDifferenceTime;
    private boolean ratingShowOnlyOnce;
    private boolean ratingApi;
    private boolean negativeButtonPressedAndNotShowRating;
    private UiModel uiModel;

    private RateUs(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new, unpublished builder each time. Chain the setters and then call init.
     */
    public static RateUs newInstance(Activity activity) {
        return new RateUs(activity);
    }

    public static RateUs getInstance() {
        return instance;
    }

    public RateUs setSessionFirstInstallTime(long sessionFirstInstallTime) {
        this.sessionFirstInstallTime = sessionFirstInstallTime;
        return this;
    }

    public RateUs setSessionRepeatTime(long sessionRepeatTime) {
        this.sessionRepeatTime = sessionRepeatTime;
        return this;
    }

    public RateUs setSessionDifferenceTime(long sessionDifferenceTime) {
        this.sessionDifferenceTime = sessionDifferenceTime;
        return this;
    }

    public RateUs setRatingShowOnlyOnce(boolean ratingShowOnlyOnce) {
        this.ratingShowOnlyOnce = ratingShowOnlyOnce;
        return this;
    }

    public RateUs setRatingApi(boolean ratingApi) {
        this.ratingApi = ratingApi;
        return this;
    }

    public RateUs setNegativeButtonPressedAndNotShowRating(boolean negativeButtonPressedAndNotShowRating) {
        this.negativeButtonPressedAndNotShowRating = negativeButtonPressedAndNotShowRating;
        return this;
    }

    public RateUs setUiData(UiModel uiModel) {
        this.uiModel = uiModel;
        return this;
    }

    /**
     * Replaces any earlier published instance. The last builder that ran init is the one
     * getInstance returns.
     */
    public RateUs init() {
        instance = this;
        return this;
    }

    public void showUI(RelativeLayout container) {
        // A finishing activity can't host a dialog, so the call returns without showing anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Enjoying the app? Please rate it on the store.")
                .setPositiveButton("Rate", (dialog, which) -> openStore())
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * Tries the store app's market URI first. If no app handles it, ActivityNotFoundException
     * leads to the store's web page, with the same package name in both. An exception from the
     * second startActivity is not caught.
     */
    private void openStore() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
