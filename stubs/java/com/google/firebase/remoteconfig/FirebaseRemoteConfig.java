// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves: no backend, so fetches fail and values are the (empty) defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        // The settings are stored but change nothing, since no fetch is ever made.
        return Tasks.forResult(null);
    }

    /** There is no Remote Config backend to fetch from. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new FirebaseException("Remote Config fetch failed: no backend"));
    }

    /** No defaults are set and nothing is ever fetched, so every key reads as the empty string. */
    public String getString(String key) {
        return "";
    }
}
