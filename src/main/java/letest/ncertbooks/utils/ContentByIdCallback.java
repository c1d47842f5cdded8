/*
 * Adapts ConfigManager's completion call into NetworkUtil.handleContentImportantIdResponse,
 * passing on the success flag, the raw response and the stored listener.
 */
package letest.ncertbooks.utils;

import com.config.config.ConfigManager;

/**
 * Routes ConfigManager network results to NetworkUtil's content-by-id handler.
 */
public final class ContentByIdCallback implements ConfigManager.OnNetworkCall {
    /**
     * NetworkUtil reports the parsed result to this listener; it is stored without a null check.
     */
    private final NetworkUtil.OnCustomResponse callback;

    public ContentByIdCallback(NetworkUtil.OnCustomResponse callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean success, String response) {
        NetworkUtil.handleContentImportantIdResponse(callback, success, response);
    }
}
