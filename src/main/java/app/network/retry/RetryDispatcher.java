/*
 * Static retry hook for an instruction presenter; its body does nothing with either argument.
 */
package app.network.retry;

import com.helper.callback.NetworkListener;
import com.landelio.listeners.MCQInstruction;

public final class RetryDispatcher {

    public static void retry(MCQInstruction.Presenter presenter, final NetworkListener.Retry retry){
        // No-op.
    }
}
