/*
 * Two static methods take a Response.Callback as self, with a Boolean flag or a
 * NetworkListener.Retry; neither reads its arguments.
 */
package app.callbacks;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

/** Empty bodies for the {@link Response.Callback} callbacks. */
public final class ResponseCallbackHelper<T> {

  public static void notifyFlag(Response.Callback self, final Boolean flag) {}

  public static void notifyRetry(Response.Callback self, final NetworkListener.Retry retryListener) {}
}
