/*
 * Compares the running app's version code with a remote Version and calls the listener once, from
 * init, when the remote one is newer. Configure it through the chained setters before calling
 * init.
 */
package com.norlevan.feature;

import com.norlevan.utility.UiModel;
import com.norlevan.utility.Version;

/**
 * Tells the listener when the remote version is newer than the running app.
 */
public class VersionUpdate {

    /**
     * Gets the remote force flag and the UI data for the prompt.
     */
    public interface Listener {
        void onUpdate(boolean forceUpdate, UiModel uiModel);
    }

    private final int appVersionCode;
    private final Version version;
    private int notificationType;
    private Listener listener;

    private VersionUpdate(int appVersionCode, Version version) {
        this.appVersionCode = appVersionCode;
        this.version = version;
    }

    /**
     * Takes the app's own version code and the remote Version, which may be null.
     */
    public static VersionUpdate newInstance(int appVersionCode, Version version) {
        return new VersionUpdate(appVersionCode, version);
    }

    public VersionUpdate setNotificationType(int notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public VersionUpdate setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only a strictly higher code triggers the call. With app code 12, a remote 13 calls onUpdate
     * and a remote 12 does not. A null version or a null listener skips it without any error.
     */
    public void init() {
        if (version != null && listener != null && version.getVersionCode() > appVersionCode) {
            listener.onUpdate(version.isForceUpdate(), version.getUiModel());
        }
    }
}
