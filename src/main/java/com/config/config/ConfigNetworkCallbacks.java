/*
 * Turns Retrofit results into OnNetworkCall's own contract. A successful body becomes the string
 * passed to onComplete(true, ...), a non-2xx status goes to onError, and a failure reports
 * onComplete(false, null) and then offers a retry.
 */
package com.config.config;

import com.helper.callback.NetworkListener;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Bodies of the default methods of {@link ConfigManager.OnNetworkCall}: each routes a Retrofit
 * event back into the callback's onComplete / onRetry.
 */
public final class ConfigNetworkCallbacks {

    private ConfigNetworkCallbacks() {
    }

    @SuppressWarnings("unchecked")
    public static void handleResponse(ConfigManager.OnNetworkCall callback, Call<?> call, Response<?> response) {
        if (response.isSuccessful()) {
            Object body = response.body();
            String text = null;
            try {
                // A ResponseBody is read as text; any other body type, such as one from a
                // converter, is written back to JSON with the shared Gson.
                text = body instanceof ResponseBody ? ((ResponseBody) body).string()
                        : body == null ? null : ConfigManager.getGson().toJson(body);
            } catch (IOException e) {
                // A read error is handled like a failed call, so the caller also gets a retry.
                handleFailure(callback, call, e);
                return;
            }
            callback.onComplete(true, text);
        } else {
            callback.onError(response.code(), new Exception("HTTP " + response.code()));
        }
    }

    public static void handleError(ConfigManager.OnNetworkCall callback, int statusCode, Throwable error) {
        callback.onComplete(false, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void handleFailure(ConfigManager.OnNetworkCall callback, Call<?> call, Throwable error) {
        callback.onComplete(false, null);
        // A Retrofit Call runs only once, so the retry enqueues a clone with the same callback,
        // which repeats this chain on the new result.
        callback.onRetry(() -> ((Call) call.clone()).enqueue(callback), error);
    }

    public static void handleRetry(ConfigManager.OnNetworkCall callback, NetworkListener.Retry retry, Throwable error) {
    }
}
