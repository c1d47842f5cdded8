/*
 * Two static methods take a Response.OnCustomResponse as self, with a Boolean flag or a
 * NetworkListener.Retry; neither reads its arguments.
 */
package app.callbacks;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

/** Empty bodies for the {@link Response.OnCustomResponse} callbacks. */
public final class CustomResponseHelper {

  public static void notifyFlag(Response.OnCustomResponse self, final Boolean flag) {}

  public static void notifyRetry(Response.OnCustomResponse self, final NetworkListener.Retry retryListener) {}
}
