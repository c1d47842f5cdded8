/*
 * Adapts ConfigManager's completion call into NetworkUtil.handleDailyUpdatesIdResponse, passing on
 * the stored context and listener along with the success flag and the raw response.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.config.config.ConfigManager;

/**
 * Routes ConfigManager network results to NetworkUtil's daily-update-by-id handler.
 */
public final class DailyUpdatesIdCallback implements ConfigManager.OnNetworkCall {
    /**
     * This exact context is handed to the handler on every completion.
     */
    private final Context context;
    private final NetworkUtil.OnCustomResponse callback;

    public DailyUpdatesIdCallback(Context context, NetworkUtil.OnCustomResponse callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean success, String response) {
        NetworkUtil.handleDailyUpdatesIdResponse(context, callback, success, response);
    }
}
