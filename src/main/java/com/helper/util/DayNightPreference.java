/*
 * Reports day mode unless the app-wide default night mode is exactly MODE_NIGHT_YES, so
 * follow-system counts as day.
 */
package com.helper.util;

import androidx.appcompat.app.AppCompatDelegate;

public class DayNightPreference {

    public static boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }
}
