/*
 * Static hook that takes a failed remote-config load and its listener, and takes no action.
 */
package com.config.util;

public final class RemoteConfigErrorReporter {

    public static void reportLoadError(CryptoUtil.onRemoteConfigLoad listener,
                                       Exception exception) {
        // Intentionally empty.
    }
}
