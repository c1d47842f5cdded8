/*
 * Two static methods take a Response.CallbackImage as self, with a Boolean flag or a
 * NetworkListener.Retry; neither reads its arguments.
 */
package app.callbacks;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

/** Empty bodies for the {@link Response.CallbackImage} callbacks. */
public final class ImageCallbackHelper<T> {

  public static void notifyFlag(Response.CallbackImage self, final Boolean flag) {}

  public static void notifyRetry(Response.CallbackImage self, final NetworkListener.Retry retryListener) {}
}
