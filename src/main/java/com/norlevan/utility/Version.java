/*
 * Read-only holder of the latest-version settings in the remote model. VersionUpdate compares
 * versionCode and passes on forceUpdate and uiModel.
 */
package com.norlevan.utility;

/**
 * Remote settings of the latest app version.
 */
public class Version {

    /**
     * Compared with the app's own version code. Only a higher value counts as an update.
     */
    private int versionCode;
    private int notificationType;
    private boolean forceUpdate;
    private UiModel uiModel;

    public int getVersionCode() {
        return versionCode;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public UiModel getUiModel() {
        return uiModel;
    }
}
