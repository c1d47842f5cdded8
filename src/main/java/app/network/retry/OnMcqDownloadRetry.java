/*
 * Static retry hook for an OnMcqDownload callback; its body does nothing with either argument.
 */
package app.network.retry;

import com.helper.callback.NetworkListener;
import com.landelio.listeners.MCQCallback;

public final class OnMcqDownloadRetry {

    public static void retry(MCQCallback.OnMcqDownload d, final NetworkListener.Retry retry) {
        // No-op.
    }
}
