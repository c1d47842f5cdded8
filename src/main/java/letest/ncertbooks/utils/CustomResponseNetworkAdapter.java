/*
 * Passes a ConfigManager network completion on to NetworkUtil.handleDailyUpdatesByCatResponse. It
 * sends the Context and OnCustomResponse captured at construction along with the success flag and
 * the response string.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.config.config.ConfigManager;

public final class CustomResponseNetworkAdapter implements ConfigManager.OnNetworkCall {
  public final Context context;
  public final NetworkUtil.OnCustomResponse customResponse;

  public CustomResponseNetworkAdapter( Context context, NetworkUtil.OnCustomResponse onCustomResponse) {
    this.context = context;
    this.customResponse = onCustomResponse;
  }

  @Override
  public final void onComplete(boolean z, String str) {
    NetworkUtil.handleDailyUpdatesByCatResponse(this.context, this.customResponse, z, str);
  }
}
