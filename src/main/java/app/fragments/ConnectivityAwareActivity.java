package app.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.config.network.ConnectivityListener;

import base.BaseFragment2;

import letest.ncertbooks.McqApplication;

/**
 * Base that watches connectivity only while the remote config is still unloaded, and hands changes
 * to subclasses.
 */
public abstract class ConnectivityAwareActivity extends BaseFragment2 {
    private Activity activity;
    private boolean configPending;

    private void registerConnectivityListener() {
        if (letest.ncertbooks.AppComponent.isConnectivityCheckEnabled()) {
            // The listener is keyed by hashCode(), so the same key must be used to remove it.
            McqApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), new ConnectivityListener() {
                @Override
                public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                    ConnectivityAwareActivity.this.onConnectivityChanged(isConfigLoaded, isConnected);
                    // After the first event with the configuration loaded the monitor and listener
                    // are dropped, so later changes are not reported.
                    if (isConfigLoaded) {
                        ConnectivityAwareActivity.this.unregisterNetworkMonitor();
                    }
                }
            });
        }
    }

    private boolean isConfigNotLoaded() {
        return !McqApplication.getInstance().getConfigManager().isConfigLoaded();
    }

    private void registerNetworkMonitor() {
        McqApplication.getInstance().getConfigManager().getNetworkMonitor().register(activity);
    }

    /**
     * The network monitor is unregistered as it was registered, without the connectivity check;
     * the listener is removed only when the check is enabled, matching registerConnectivityListener.
     */
    private void unregisterNetworkMonitor() {
        McqApplication.getInstance().getConfigManager().getNetworkMonitor().unregister(activity);
        if (letest.ncertbooks.AppComponent.isConnectivityCheckEnabled()) {
            McqApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        // watch the network only while the config has not been loaded yet
        boolean isConfigNotLoaded = isConfigNotLoaded();
        // Remembered so onDestroy only unregisters what onCreate registered.
        configPending = isConfigNotLoaded;
        if (isConfigNotLoaded) {
            registerNetworkMonitor();
            registerConnectivityListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // May unregister again after the listener already did so when the network connected.
        if (configPending) {
            unregisterNetworkMonitor();
        }
    }

    /**
     * Both flags are passed through from the monitor unchanged: whether the configuration is
     * loaded, and whether the device is connected.
     */
    public abstract void onConnectivityChanged(boolean isConfigLoaded, boolean isConnected);
}
