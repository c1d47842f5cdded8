/*
 * Static retry hook for a network list listener; its body does nothing with either argument.
 */
package app.network.retry;

import com.helper.callback.NetworkListener;
import com.landelio.listeners.MCQNetworkListListener;

public final class NetworkListRetry<T> {

    public static void retry(MCQNetworkListListener cast, final NetworkListener.Retry retry) {
        // No-op.
    }
}
