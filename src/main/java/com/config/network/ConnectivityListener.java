/*
 * Callback that NetworkMonitor calls with the config-loaded and connected states.
 */
package com.config.network;

public interface ConnectivityListener {
    void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected);
}
