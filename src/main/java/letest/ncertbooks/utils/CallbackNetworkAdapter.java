/*
 * Forwards each ConfigManager network result, with the Response.Callback given at construction, to
 * NetworkUtil.handleBoardContentResponse.
 */
package letest.ncertbooks.utils;

import com.config.config.ConfigManager;
import com.helper.callback.Response;

public final class CallbackNetworkAdapter implements ConfigManager.OnNetworkCall {
  public final Response.Callback callback;

  public CallbackNetworkAdapter( Response.Callback callback) {
    this.callback = callback;
  }

  @Override
  public final void onComplete(boolean z, String str) {
    NetworkUtil.handleBoardContentResponse(this.callback, z, str);
  }
}
