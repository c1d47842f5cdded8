/*
 * Source of the remote model with no backend. fetchData always answers through onError, so callers
 * only ever reach their error path.
 */
package com.norlevan.utility;

import android.app.Activity;

import com.norlevan.interfaces.RemoteCallback;

/**
 * Source of the rating / version settings. No remote source exists in this build, so every fetch
 * reports an error.
 */
public class RemoteConfig {

    public static RemoteConfig newInstance(Activity activity) {
        return new RemoteConfig();
    }

    /**
     * The key is ignored. The callback runs synchronously, before fetchData returns, and a null
     * callback makes the call do nothing.
     */
    public void fetchData(int key, RemoteCallback callback) {
        if (callback != null) {
            callback.onError("Remote config not available");
        }
    }
}
