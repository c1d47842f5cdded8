/*
 * Follows the default network while at least one registered activity is alive, and passes
 * config-loaded and connectivity changes on to keyed listeners. The first activity registered
 * starts a system network callback, and removing the last one stops it. System events are posted
 * to the main looper. There onConnectivityChanged drops repeats of the last reported state, starts
 * a config load when a connection returns without a loaded config, and notifies the listeners.
 * ConfigManager drives the other path through onConfigLoaded.
 */
package com.config.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tells listeners (isConfigLoaded, isConnected) when the config has loaded and, while at least one
 * activity is registered, when connectivity changes; a connection coming back while the config is
 * not loaded starts loading it again. Listeners are not called when they are set.
 */
public class NetworkMonitor {

    /**
     * The returned boolean is not read by this class.
     */
    public interface OnConfigLoadedCallback {
        boolean onConfigLoaded(boolean isConfigLoaded);
    }

    private final Context context;
    private final ConfigManager configManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion-ordered by key; setting an existing key replaces its listener but keeps its
     * original place in the order.
     */
    private final Map<Integer, ConnectivityListener> listeners = new LinkedHashMap<>();
    /**
     * Callbacks are only ever added, duplicates included, so each one stays for the life of this
     * monitor.
     */
    private final List<OnConfigLoadedCallback> configLoadedCallbacks = new ArrayList<>();
    /**
     * Stores hash codes rather than references, so no activity is held here; two different
     * activities with the same hash code count as one.
     */
    private final Set<Integer> activities = new HashSet<>();
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Last connected state passed to listeners, compared against to suppress repeats.
     */
    private boolean lastConnected;

    public NetworkMonitor(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
    }

    public void setConnectivityListener(int key, ConnectivityListener listener) {
        listeners.put(key, listener);
    }

    public void removeConnectivityListener(int key) {
        listeners.remove(key);
    }

    public void setOnConfigLoadedList(OnConfigLoadedCallback callback) {
        if (callback != null) {
            configLoadedCallbacks.add(callback);
            // Unlike connectivity listeners, a callback added after the config has loaded is
            // called at once, and again on every later onConfigLoaded.
            if (configManager.isConfigLoaded()) {
                callback.onConfigLoaded(true);
            }
        }
    }

    public void register(Activity activity) {
        // A repeated registration leaves the set unchanged and does nothing. Watching starts only
        // when no system callback is active, so if a start fails, the next new activity retries
        // it.
        if (activity != null && activities.add(activity.hashCode()) && networkCallback == null) {
            startWatching();
        }
    }

    public void unregister(Activity activity) {
        // Only the removal that empties the set stops watching; activities that were never
        // registered are ignored.
        if (activity != null && activities.remove(activity.hashCode()) && activities.isEmpty()) {
            stopWatching();
        }
    }

    /**
     * Called by ConfigManager on the main thread once the config has loaded.
     */
    public void onConfigLoaded() {
        notifyListeners(true, ConfigUtil.isConnected(context));
        // Iterates over a copy, so a callback may add further callbacks without a
        // ConcurrentModificationException.
        for (OnConfigLoadedCallback callback : new ArrayList<>(configLoadedCallbacks)) {
            callback.onConfigLoaded(true);
        }
    }

    private void notifyListeners(boolean isConfigLoaded, boolean isConnected) {
        for (ConnectivityListener listener : new ArrayList<>(listeners.values())) {
            listener.onNetworkStateChanged(isConfigLoaded, isConnected);
        }
    }

    private void onConnectivityChanged() {
        boolean connected = ConfigUtil.isConnected(context);
        // A null callback means watching has stopped, so a post still queued from before
        // stopWatching is dropped. Example: while connected, onAvailable for a second network
        // posts again, but connected equals lastConnected, so nothing is reported.
        if (networkCallback == null || connected == lastConnected) {
            return;
        }
        lastConnected = connected;
        if (connected && !configManager.isConfigLoaded()) {
            configManager.loadConfig();
        }
        // Reports the value isConfigLoaded returns right after loadConfig was called.
        notifyListeners(configManager.isConfigLoaded(), connected);
    }

    private void startWatching() {
        // The baseline is taken before registering, so the report of the current network that the
        // system sends just after registration matches it and is not passed on.
        lastConnected = ConfigUtil.isConnected(context);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // System callbacks arrive off the main thread; posting keeps every state change on
                // the main looper.
                mainHandler.post(NetworkMonitor.this::onConnectivityChanged);
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(NetworkMonitor.this::onConnectivityChanged);
            }
        };
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(callback);
            // Stored only after registration succeeded; if it fails, the field stays null and
            // nothing is watched.
            networkCallback = callback;
        } catch (Exception e) {
            networkCallback = null;
        }
    }

    private void stopWatching() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Unregistering a callback that was never registered throws, which is ignored here;
            // the field is cleared either way.
            cm.unregisterNetworkCallback(networkCallback);
        } catch (Exception ignored) {
        }
        networkCallback = null;
    }
}
