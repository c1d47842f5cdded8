/*
 * Listener asked to show the version prompt, with the force flag and the prompt's UI data.
 */
package com.norlevan.interfaces;

import com.norlevan.utility.UiModel;

public interface VersionCallback {
    void showVersionDialog(boolean forceUpdate, UiModel uiModel);
}
