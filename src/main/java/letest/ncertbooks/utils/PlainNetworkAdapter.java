/*
 * Sends a ConfigManager network result straight to NetworkUtil.handleHomeLatestIdsResponse and
 * keeps no state of its own.
 */
package letest.ncertbooks.utils;

import com.config.config.ConfigManager;

public final class PlainNetworkAdapter implements ConfigManager.OnNetworkCall {
  @Override
  public final void onComplete(boolean z, String str) {
    NetworkUtil.handleHomeLatestIdsResponse(z, str);
  }

}
