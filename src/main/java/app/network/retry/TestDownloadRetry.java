/*
 * Static retry hook for a test Download callback; its body does nothing with either argument.
 */
package app.network.retry;

import com.helper.callback.NetworkListener;
import com.landelio.listeners.MCQTest;

public final class TestDownloadRetry {

    public static void retry(MCQTest.Download d, final NetworkListener.Retry retry) {
        // No-op.
    }
}
