/*
 * Gives every Application.ActivityLifecycleCallbacks method a default that forwards the event,
 * together with this listener, to the matching ActivityLifecycleDispatch method. Implementers
 * override only the callbacks they need, and the rest still reach the dispatcher.
 */
package com.helper.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.callbacks.ActivityLifecycleDispatch;

public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {

    @Override
    default void onActivityPreCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        ActivityLifecycleDispatch.onActivityPreCreated(this, activity, savedInstanceState);
    }

    /**
     * Overriding a method replaces this forwarding; an override must call
     * ActivityLifecycleListener.super itself if the dispatcher should still see the event.
     */
    @Override
    default void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        ActivityLifecycleDispatch.onActivityCreated(this, activity, savedInstanceState);
    }

    @Override
    default void onActivityStarted(@NonNull Activity activity) {
        ActivityLifecycleDispatch.onActivityStarted(this, activity);
    }

    @Override
    default void onActivityResumed(@NonNull Activity activity) {
        ActivityLifecycleDispatch.onActivityResumed(this, activity);
    }

    @Override
    default void onActivityPaused(@NonNull Activity activity) {
        ActivityLifecycleDispatch.onActivityPaused(this, activity);
    }

    @Override
    default void onActivityStopped(@NonNull Activity activity) {
        ActivityLifecycleDispatch.onActivityStopped(this, activity);
    }

    @Override
    default void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        ActivityLifecycleDispatch.onActivitySaveInstanceState(this, activity, outState);
    }

    @Override
    default void onActivityDestroyed(@NonNull Activity activity) {
        ActivityLifecycleDispatch.onActivityDestroyed(this, activity);
    }
}
