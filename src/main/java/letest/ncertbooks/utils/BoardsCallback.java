/*
 * Adapts a ConfigManager network call to a Response.Callback for a list of Boards by handing the
 * success flag, the raw response and the stored callback to NetworkUtil.
 */
package letest.ncertbooks.utils;

import com.config.config.ConfigManager;
import com.helper.callback.Response;

import java.util.List;

import letest.ncertbooks.result.model.Boards;

/**
 * Routes ConfigManager network results to NetworkUtil's boards handler with the given callback.
 */
public final class BoardsCallback implements ConfigManager.OnNetworkCall {
    private final Response.Callback<List<Boards>> callback;

    public BoardsCallback(Response.Callback<List<Boards>> callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean success, String response) {
        // All parsing happens in NetworkUtil; this class only carries the callback to it.
        NetworkUtil.handleBoardsResponse(callback, success, response);
    }
}
