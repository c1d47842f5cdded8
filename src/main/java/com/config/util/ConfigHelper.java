/*
 * Delays API work until remote config is loaded. validateApiCall runs the caller's callback at
 * once if config is ready. Otherwise it starts initialization, either through a supplied
 * InitializationCallback or loadConfigFromServer. If config is still not loaded, it registers a
 * connectivity listener keyed by the context's hashCode. That listener runs the callback on a
 * later loaded-and-connected change and retries initialization on connected-but-not-loaded.
 * loadConfigFromServer may first fetch remote config, whose load callback calls it again. onStart
 * and onDestroy register and unregister an activity with the network monitor.
 */
package com.config.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;

public class ConfigHelper {

    /**
     * When true, the listener runs the callback only once and then removes itself. When false, it
     * runs the callback on every loaded-and-connected change.
     */
    private boolean isEnableNetworkSwitchSingletonCall = true;
    /**
     * Never set back to true, so on one helper only the first listener that sees loaded and
     * connected in singleton mode runs its callback.
     */
    private boolean isFirstHitNetworkSwitch = true;
    private InitializationCallback initializationCallback;

    private void initOperations(Context context) {
        loadConfigFromServer(context);
    }

    private void initRemoteConfig(Context context) {
        CryptoUtil.initRemoteConfig(context, new CryptoUtil.onRemoteConfigLoad() {
            @Override
            public void onRemoteConfigLoad() {
                if (ConfigManager.getInstance() != null) {
                    // Stores the encrypted uuid before loading. The second pass through
                    // loadConfigFromServer then finds a non-empty uuid and reaches loadConfig.
                    ConfigManager.getInstance().setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(context));
                    if (!ConfigManager.getInstance().isConfigLoaded())
                        loadConfigFromServer(context);
                }
            }

            @Override
            public void onError(Exception exception) {
                RemoteConfigErrorReporter.reportLoadError(this, exception);
            }
        });
    }

    private void loadConfigFromServer(Context context) {
        // Remote config is fetched first when the encrypted uuid is missing and isSecurityCodeEnc
        // is set. It is also fetched when config is already loaded but the uuid is missing. If the
        // uuid is missing and isSecurityCodeEnc is false, loadConfig runs directly.
        if ((TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(context)) && ConfigManager.getInstance().isSecurityCodeEnc)
                || ConfigManager.getInstance().isConfigLoaded()) {
            if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(context)))
                initRemoteConfig(context);
        } else {
            ConfigManager.getInstance().loadConfig();
        }
    }

    /**
     * Pairs with onStart, so each registered activity is removed from the network monitor when it
     * is destroyed.
     */
    public static void onDestroy(Activity activity) {
        if (activity != null && ConfigManager.getInstance() != null)
            ConfigManager.getInstance().getNetworkMonitor().unregister(activity);
    }

    public static void onStart(Activity activity) {
        if (activity != null && ConfigManager.getInstance() != null)
            ConfigManager.getInstance().getNetworkMonitor().register(activity);
    }

    //IF TRUE THEN THIS UPDATE SINGLETON OBJECT ONCE IF INTERNET SWITCHED
    public ConfigHelper setEnableNetworkSwitchSingletonCall(boolean isOnceNetworkSwitched) {
        this.isEnableNetworkSwitchSingletonCall = isOnceNetworkSwitched;
        return this;
    }

    //SET INTERFACE LISTENER
    public ConfigHelper setInitializationCallback(InitializationCallback initializationCallback) {
        this.initializationCallback = initializationCallback;
        return this;
    }

    public void validateApiCall(final Context context, final NetworkCall callback) {
        if (context != null) {
            // The callback runs immediately only when config is already loaded. In that case the
            // later check fails and no listener is added.
            if (ConfigManager.getInstance() != null && ConfigManager.getInstance().isConfigLoaded()) {
                callback.onConfigLoaded();
            } else {
                if (initializationCallback != null)
                    initializationCallback.initOperations();
                else
                    initOperations(context);
            }
            // Checked again after initialization, and the listener is added only while config is
            // still not loaded.
            if (ConfigManager.getInstance() != null && !ConfigManager.getInstance().isConfigLoaded()) {
                ConfigManager.getInstance().getNetworkMonitor().setConnectivityListener(context.hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                        if (isConfigLoaded && isConnected) {
                            if (ConfigHelper.this.isEnableNetworkSwitchSingletonCall) {
                                if (ConfigHelper.this.isFirstHitNetworkSwitch) {
                                    ConfigHelper.this.isFirstHitNetworkSwitch = false;
                                    callback.onConfigLoaded();
                                    // Removed with the same context hashCode key used to register
                                    // it, so the one-shot callback is not repeated.
                                    ConfigManager.getInstance().getNetworkMonitor().removeConnectivityListener(context.hashCode());
                                }
                            } else {
                                callback.onConfigLoaded();
                            }
                        } else if (!isConfigLoaded && isConnected) {
                            // Connected without config means the earlier load did not finish, so
                            // initialization runs again.
                            if (initializationCallback != null)
                                initializationCallback.initOperations();
                            else
                                initOperations(context);
                        }
                    }
                });
            }
        }
    }

    public interface InitializationCallback {
        void initOperations();
    }


    public interface NetworkCall {
        void onConfigLoaded();
    }
}
