/*
 * Keeps one shared network client that must learn its host map before any request can go out. A
 * request made before the map is loaded waits in pending and starts loadConfig; when the load
 * ends, the request is either sent or failed. Every failure hands back a retry that runs the same
 * send again. All callbacks reach the caller on the main thread, and OnNetworkCall also accepts
 * Retrofit events, which ConfigNetworkCallbacks routes back into the same onComplete and onRetry.
 */
package com.config.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.config.ConfigProvider;
import com.config.R;
import com.config.network.NetworkMonitor;
import com.config.util.ConfigUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.helper.callback.NetworkListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Network core of the app. loadConfig() reads the base URL of every host alias from the config
 * host (system property "config.host", default R.string.config_host); getData sends a request to
 * baseUrl(hostAlias) + endPoint and hands the raw body to the callback on the main looper.
 */
public class ConfigManager {

    /**
     * getHostUrl falls back to this alias's URL when the requested alias is null or not in the
     * map.
     */
    private static final String DEFAULT_HOST = "translater_host";

    /**
     * Set once by the synchronized factory and never cleared; it holds the application context, so
     * it outlives any Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static ConfigManager instance;
    /**
     * One Gson for the whole app: YTUtility writes extras with it, and ConfigNetworkCallbacks
     * turns non-ResponseBody bodies into JSON with it.
     */
    private static final Gson gson = new Gson();

    /**
     * True when an encrypted security code must exist before loadConfig runs.
     */
    public boolean isSecurityCodeEnc = false;
    /**
     * Fixed by whichever factory call creates the instance; later factory calls with another flag
     * do not change it. Both isEnableDebugMode and isEnabledStatsLog report it.
     */
    public boolean isDebug;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every result and failure is posted here, so callers may touch views in their callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NetworkMonitor networkMonitor;
    /**
     * Maps each alias to a base URL; only onConfigLoaded fills it and getHostUrl reads it, both
     * under this object's lock.
     */
    private final Map<String, String> hosts = new HashMap<>();
    /**
     * Requests that reached send before the map was loaded; guarded by this object's lock and
     * drained by takePending.
     */
    private final List<NetworkRequest> pending = new ArrayList<>();
    /**
     * volatile so isConfigLoaded sees the latest value without taking the lock; writes still
     * happen under the lock.
     */
    private volatile boolean configLoaded;
    /**
     * True while a config request is in flight, so a second loadConfig call does not start another
     * one.
     */
    private boolean loading;

    private ConfigManager(Context context, boolean isDebug) {
        this.context = context;
        this.isDebug = isDebug;
        this.networkMonitor = new NetworkMonitor(context, this);
    }

    /**
     * Created from ConfigProvider.context when nobody has created it yet.
     */
    public static ConfigManager getInstance() {
        // Returns null when no instance exists and ConfigProvider.context is unset, so the
        // no-argument form depends on an earlier setup.
        if (instance == null && ConfigProvider.context != null) {
            getInstance(ConfigProvider.context, ConfigUtil.getSecurityCode(ConfigProvider.context));
        }
        return instance;
    }

    public static ConfigManager getInstance(Context context, String securityCode) {
        return getInstance(context, securityCode, false);
    }

    /**
     * All factories return the one instance; the backend replacement needs no security code.
     */
    public static synchronized ConfigManager getInstance(Context context, String securityCode, boolean isDebug) {
        if (instance == null) {
            // Keeping the application context means the singleton holds no Activity; the given
            // context is the fallback when it has none.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (ConfigProvider.context == null) {
                ConfigProvider.context = appContext;
            }
            instance = new ConfigManager(appContext, isDebug);
        }
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /**
     * The statistics switch of the last loaded config (stored, so it is the same value that
     * ConfigPreferences.isEnableStatistics reads).
     */
    public boolean isEnableStatistics() {
        return ConfigPreferences.isEnableStatistics(context);
    }

    public boolean isEnableDebugMode() {
        return isDebug;
    }

    public boolean isEnabledStatsLog() {
        return isDebug;
    }

    public void setSecurityCodeEnc(String encUuid) {
    }

    /**
     * No request rate limit is applied.
     */
    public void getNetworkLimitProperty(boolean refresh) {
    }

    private String getConfigHost() {
        // The system property overrides the resource. The path is appended directly, so the base
        // must end with a slash: base B/ gives B/config.
        return System.getProperty("config.host", context.getString(R.string.config_host));
    }

    /**
     * Loads the host map once; a call while loading or after success does nothing. On failure
     * the config stays not loaded and the next call (or connectivity change) tries again.
     */
    public void loadConfig() {
        // The check and the setting of loading happen in one locked step, so two threads calling
        // together start only one load.
        synchronized (this) {
            if (configLoaded || loading) {
                return;
            }
            loading = true;
        }
        try {
            // A malformed config host makes the builder throw here; the outer catch then fails all
            // pending requests at once.
            Request request = new Request.Builder().url(getConfigHost() + "config").build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // OkHttp calls back on its own thread; posting keeps onConfigFailed and the
                    // callbacks it triggers on the main thread.
                    mainHandler.post(() -> onConfigFailed(e));
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful() || body == null) {
                            // A non-2xx answer or a missing body is thrown into the catch below,
                            // so it takes the same failure path as a network error.
                            throw new IOException("config: HTTP " + response.code());
                        }
                        // The expected shape is {"hosts": {alias: url, ...}, "enable_statistics":
                        // bool}. A missing hosts object or a non-string URL throws and fails the
                        // whole load, so no partial map is kept.
                        JsonObject config = JsonParser.parseString(body.string()).getAsJsonObject();
                        Map<String, String> map = new HashMap<>();
                        for (Map.Entry<String, JsonElement> host : config.getAsJsonObject("hosts").entrySet()) {
                            map.put(host.getKey(), host.getValue().getAsString());
                        }
                        // A missing flag counts as false.
                        boolean statistics = config.has("enable_statistics") && config.get("enable_statistics").getAsBoolean();
                        // The map is built on the network thread and handed over whole, so hosts
                        // changes only on the main thread.
                        mainHandler.post(() -> onConfigLoaded(map, statistics));
                    } catch (Exception e) {
                        mainHandler.post(() -> onConfigFailed(e));
                    }
                }
            });
        } catch (Exception e) {
            onConfigFailed(e);
        }
    }

    /**
     * Runs on the main thread. The map and flag are set under the lock before pending is drained,
     * so a request that checks configLoaded after this point goes straight out, and any request
     * queued earlier is in the drained list.
     */
    private void onConfigLoaded(Map<String, String> map, boolean statistics) {
        synchronized (this) {
            hosts.putAll(map);
            configLoaded = true;
            loading = false;
        }
        ConfigPreferences.setEnableStatistics(context, statistics);
        // Other components learn of the load through a broadcast whose action is the package name
        // plus "_config_loaded".
        context.sendBroadcast(new Intent(context.getPackageName() + "_config_loaded"));
        networkMonitor.onConfigLoaded();
        // Each queued request goes through send again, so it rechecks connectivity and is then
        // built with the new hosts.
        for (NetworkRequest request : takePending()) {
            request.send();
        }
    }

    private void onConfigFailed(Exception e) {
        synchronized (this) {
            // loading is cleared before the pending requests fail, so a retry they trigger can
            // start a fresh load at once.
            loading = false;
        }
        // Every queued request gets onComplete(false) and a retry, while the map stays empty and
        // configLoaded stays false.
        for (NetworkRequest request : takePending()) {
            request.fail(e);
        }
    }

    /**
     * Copies and clears under the lock, so the requests are sent or failed outside it and a
     * request queued meanwhile is not lost.
     */
    private synchronized List<NetworkRequest> takePending() {
        List<NetworkRequest> list = new ArrayList<>(pending);
        pending.clear();
        return list;
    }

    /**
     * Base URL of a host alias; a null or unknown alias gets the main content host.
     */
    public synchronized String getHostUrl(String host) {
        // With hosts {a: U1, translater_host: U2}, alias a gives U1 and alias b or null gives U2;
        // if the default alias is missing too, the result is null.
        String url = host == null ? null : hosts.get(host);
        return url != null ? url : hosts.get(DEFAULT_HOST);
    }

    /**
     * type 0: GET with query params; 1 and 2: form POST; 3: multipart POST. Null param values are
     * not sent.
     */
    public void getData(int type, String host, String endPoint, Map<String, String> params, OnNetworkCall callback) {
        new NetworkRequest(type, host, endPoint, params, null, null, callback).send();
    }

    public void getData(int type, String host, String endPoint, Map<String, String> params, boolean isStatistics, OnNetworkCall callback) {
        getData(type, host, endPoint, params, callback);
    }

    /**
     * name becomes a form field called "name" and image is added as its own part, but only when
     * type is 3; other types ignore both.
     */
    public void getData(int type, String host, String endPoint, Map<String, String> params, RequestBody name, MultipartBody.Part image, OnNetworkCall callback) {
        new NetworkRequest(type, host, endPoint, params, name, image, callback).send();
    }

    /**
     * Keeps every argument of one call, so the same request can be rebuilt and sent again by a
     * retry or after the config loads.
     */
    private class NetworkRequest {
        final int type;
        final String host;
        final String endPoint;
        final Map<String, String> params;
        final RequestBody name;
        final MultipartBody.Part image;
        final OnNetworkCall callback;

        NetworkRequest(int type, String host, String endPoint, Map<String, String> params, RequestBody name,
                       MultipartBody.Part image, OnNetworkCall callback) {
            this.type = type;
            this.host = host;
            this.endPoint = endPoint;
            // A null map becomes empty so buildRequest can always iterate it.
            this.params = params != null ? params : new HashMap<>();
            this.name = name;
            this.image = image;
            this.callback = callback;
        }

        void send() {
            // Checked before queueing, so an offline request fails at once with a retry instead of
            // waiting for a config load.
            if (!ConfigUtil.isConnected(context)) {
                fail(new IOException("No internet connection"));
                return;
            }
            boolean queued;
            synchronized (ConfigManager.this) {
                // pending.add always returns true, so queued is just !configLoaded. Deciding and
                // queueing under the lock that onConfigLoaded uses means no request is left in
                // pending after the drain.
                queued = !configLoaded && pending.add(this);
            }
            if (queued) {
                // sent (or failed with a retry) when the config load ends
                loadConfig();
                return;
            }
            Request request;
            try {
                // Building throws on a base URL that is not a valid HTTP URL; that error reaches
                // the caller with a retry.
                request = buildRequest();
            } catch (Exception e) {
                fail(e);
                return;
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // Connection errors, timeouts and cancellations arrive here on OkHttp's
                    // thread; fail posts them to the main thread.
                    fail(e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            // A non-2xx status is reported like a network failure, with a retry,
                            // so the caller never sees the error body.
                            throw new IOException(endPoint + ": HTTP " + response.code());
                        }
                        // The body is read on the network thread before the try block closes it; a
                        // missing body gives onComplete(true, null).
                        String text = body != null ? body.string() : null;
                        // With no callback the request is still sent and its answer is dropped.
                        if (callback != null) {
                            mainHandler.post(() -> callback.onComplete(true, text));
                        }
                    } catch (IOException e) {
                        fail(e);
                    }
                }
            });
        }

        private Request buildRequest() {
            // The alias base and the endpoint are joined as plain strings: base B/ and endpoint
            // list give B/list.
            String url = getHostUrl(host) + endPoint;
            if (type == 0) {
                // HttpUrl encodes each query value, and null values are skipped, so a key whose
                // value is null is not sent at all.
                HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        builder.addQueryParameter(param.getKey(), param.getValue());
                    }
                }
                return new Request.Builder().url(builder.build()).build();
            }
            RequestBody body;
            // Type 3 is multipart; every other value, not just 1 and 2, falls to a form-encoded
            // body.
            if (type == 3) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        builder.addFormDataPart(param.getKey(), param.getValue());
                    }
                }
                if (name != null) {
                    // A null filename makes name a plain form field rather than a file part.
                    builder.addFormDataPart("name", null, name);
                }
                if (image != null) {
                    builder.addPart(image);
                }
                body = builder.build();
            } else {
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        builder.add(param.getKey(), param.getValue());
                    }
                }
                body = builder.build();
            }
            return new Request.Builder().url(url).post(body).build();
        }

        /**
         * Reports the failure, then hands over a retry that sends the same request again.
         */
        void fail(Exception error) {
            if (callback != null) {
                mainHandler.post(() -> {
                    callback.onComplete(false, null);
                    callback.onRetry(this::send, error);
                });
            }
        }
    }

    /**
     * Only onComplete is abstract; the Retrofit callback pair is routed back into it by
     * {@link ConfigNetworkCallbacks}.
     */
    public interface OnNetworkCall extends retrofit2.Callback<ResponseBody> {
        void onComplete(boolean status, String data);

        default void onRetry(NetworkListener.Retry retry, Throwable error) {
            ConfigNetworkCallbacks.handleRetry(this, retry, error);
        }

        default void onError(int statusCode, Throwable error) {
            ConfigNetworkCallbacks.handleError(this, statusCode, error);
        }

        @Override
        default void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
            ConfigNetworkCallbacks.handleFailure(this, call, t);
        }

        @Override
        default void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
            ConfigNetworkCallbacks.handleResponse(this, call, response);
        }
    }
}
