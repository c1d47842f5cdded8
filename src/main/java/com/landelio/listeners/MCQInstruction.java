/*
 * Tells the instruction presenter how a test download ended and offers an optional retry hook; the
 * view adds nothing to BaseListener.View.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;

public interface MCQInstruction {

    interface Presenter {
        void onTestDownloaded(boolean isDownloaded);

        void onTestDownloadError(Exception e);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface View extends BaseListener.View {
    }
}
