/*
 * Per-app SharedPreferences store for feature flags. Currently it only reads whether a rating was
 * submitted.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.content.SharedPreferences;

public class UserPreference {

    private static final String RATING_SUBMITTED = "rating_submitted";
    private final SharedPreferences preferences;

    public UserPreference(Activity activity, String packageName) {
        // The file name comes from the package name given by the caller, for example "a.b" becomes
        // "a.b_apps_feature", so each app package has its own file.
        preferences = activity.getSharedPreferences(packageName + "_apps_feature", Activity.MODE_PRIVATE);
    }

    /**
     * Returns false when the key was never written.
     */
    public boolean isRatingSubmitted() {
        return preferences.getBoolean(RATING_SUBMITTED, false);
    }
}
