package app.callbacks;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

/** Empty bodies for the {@link Response.Status} callbacks. */
public final class StatusHelper<T> {

  /**
   * The flag is ignored, so null, true and false all behave the same.
   */
  public static void notifyFlag(Response.Status self, final Boolean flag) {}

  /**
   * The retry listener is never invoked from this method.
   */
  public static void notifyRetry(Response.Status self, final NetworkListener.Retry retryListener) {}
}
