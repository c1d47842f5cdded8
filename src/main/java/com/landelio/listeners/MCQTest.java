/*
 * Callbacks that open a test once its download ends, with or without a selection query. Retry
 * handling does nothing by default.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;

public interface MCQTest {

    interface Download {
        void openMCQ(boolean isDownloaded);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface DownloadWithQuery {
        void openMCQ(boolean isDownloaded, String query);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }
}
