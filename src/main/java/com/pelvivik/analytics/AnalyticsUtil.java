/*
 * Logs events, user properties and screens to logcat and keeps a set of tags in memory, which
 * getTags joins into one comma separated string; screen tags are the simple class names of the
 * contexts passed in.
 */
package com.pelvivik.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Event reporting without an analytics service: events are logged and tags kept in memory.
 */
public class AnalyticsUtil {

    private static final String TAG = "Analytics";
    /**
     * Keeps insertion order and ignores a repeated tag, so adding "A", "B", "A" joins to "A,B".
     */
    private final Set<String> tags = new LinkedHashSet<>();
    private String screenTag;

    public AnalyticsUtil(Context context) {
    }

    protected void sendEvent(String name, Bundle bundle) {
        Log.d(TAG, name + " " + bundle);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, name + "=" + value);
    }

    public String getTags() {
        // Returns null, not an empty string, when no tag is held.
        return tags.isEmpty() ? null : String.join(",", tags);
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    public void addScreenTags(Context context) {
        screenTag = context == null ? null : context.getClass().getSimpleName();
        if (screenTag != null) {
            tags.add(screenTag);
        }
    }

    public void removeScreenTags(Context context) {
        if (context != null) {
            // Removes by class name, so any context of the same class removes the tag.
            tags.remove(context.getClass().getSimpleName());
        }
    }

    public void setCurrentScreen(Activity activity) {
        if (activity != null) {
            Log.d(TAG, "screen " + activity.getClass().getSimpleName());
        }
    }
}
