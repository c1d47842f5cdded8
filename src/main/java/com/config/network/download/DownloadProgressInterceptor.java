/*
 * Wraps each response body passing through the OkHttp chain so the given callback is told how many
 * bytes have been read as the body is consumed.
 */
package com.config.network.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadProgressInterceptor implements Interceptor {

    private DownloadProgressCallback listener;

    public DownloadProgressInterceptor(DownloadProgressCallback listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Progress is reported only while the caller reads the body, not when the response
        // arrives.
        return response.newBuilder()
                .body(new DownloadProgressResponseBody(response.body(), listener))
                .build();
    }
}
