/*
 * Process-wide singleton that remembers the most recently created or resumed activity through a
 * weak reference, so it never keeps an activity from being collected. All other lifecycle
 * callbacks fall through to the defaults of ActivityLifecycleListener.
 */
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.helper.callback.ActivityLifecycleListener;

import java.lang.ref.WeakReference;

public class ActivityLifecycleObserver implements ActivityLifecycleListener {

    private static ActivityLifecycleObserver instance;
    private WeakReference<Activity> currentActivity;
    private boolean registered;

    public static synchronized ActivityLifecycleObserver getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleObserver();
        }
        return instance;
    }

    public void register(Application application) {
        // The flag stops a second call from registering this observer again, which would deliver
        // every callback twice.
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Resuming an older activity after a newer one finishes makes the older one current again.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears only when the destroyed activity is the current one; destroying a background
        // activity keeps the reference.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
