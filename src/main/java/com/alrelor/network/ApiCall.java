/*
 * Wraps ConfigManager.getData as a GET (type 0). It maps the single onComplete into success or
 * failure for the caller and passes retries through unchanged.
 */
package com.alrelor.network;

import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.helper.callback.NetworkListener;

import java.util.Map;

public class ApiCall {

    public interface ApiResponse {
        void onSuccess(String response);

        void onFailure(Exception exception);

        void onRetry(NetworkListener.Retry retry);
    }

    /** A failed call or an answer with no items ("[]" or empty) is reported as a failure. */
    public static void request(String host, String endpoint, Map<String, String> params, ApiResponse callback) {
        ConfigManager.getInstance().getData(0, host, endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // On a failed request ConfigManager calls onComplete(false) and then onRetry, so
                // the caller gets onFailure first and the retry handle after it.
                if (!status) {
                    callback.onFailure(new Exception("Network error, please try again"));
                } else if (TextUtils.isEmpty(data) || data.trim().equals("[]")) {
                    callback.onFailure(new Exception("No data found"));
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable error) {
                callback.onRetry(retry);
            }
        });
    }
}
