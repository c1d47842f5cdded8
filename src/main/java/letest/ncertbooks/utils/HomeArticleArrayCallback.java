/*
 * Adapts ConfigManager's completion call into NetworkUtil.handleHomeArticleArrayResponse, passing
 * on the success flag, the raw response and the stored listener.
 */
package letest.ncertbooks.utils;

import com.config.config.ConfigManager;

/**
 * Routes ConfigManager network results to NetworkUtil's article-array handler.
 */
public final class HomeArticleArrayCallback implements ConfigManager.OnNetworkCall {
    private final NetworkUtil.OnCustomResponse callback;

    public HomeArticleArrayCallback(NetworkUtil.OnCustomResponse callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean success, String response) {
        // NetworkUtil parses the response; this class does nothing with it.
        NetworkUtil.handleHomeArticleArrayResponse(callback, success, response);
    }
}
