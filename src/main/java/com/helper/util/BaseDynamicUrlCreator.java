/*
 * Abstract builder for shareable deep links. generate builds a URI on the domain host taken from
 * resources and adds the caller's query parameters plus an optional Base64-encoded JSON extra. It
 * then passes that URI, with the minimum app version, to the subclass's onBuildDeepLink, which
 * reports through DynamicUrlCallback. register keeps the DynamicUrlResult in a protected field and
 * calls onDeepLinkIntentFilter only when the context is an Activity.
 */
package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import neet.ug.latest.R;

public abstract class BaseDynamicUrlCreator {

    private static final String KEY_EXTRAS = "extras";

    protected Context context;
    protected DynamicUrlResult resultCallBack;

    public interface DynamicUrlCallback {
        void onDynamicUrlGenerate(String url);

        void onError(Exception e);
    }

    public interface DynamicUrlResult {
        void onDynamicUrlResult(Uri longLink, String referData);

        void onError(Exception e);
    }

    public BaseDynamicUrlCreator(Context context) {
        this.context = context;
    }

    protected abstract void onBuildDeepLink(Uri deepLink, int minVersion, Context context, DynamicUrlCallback callback);

    protected abstract void onDeepLinkIntentFilter(Activity activity);

    public String getDynamicUrl() {
        return context.getString(R.string.url_public_short_host);
    }

    public void generate(HashMap<String, String> params, DynamicUrlCallback callback) {
        generate(params, null, callback);
    }

    public void generate(HashMap<String, String> params, String extraJson, DynamicUrlCallback callback) {
        Uri.Builder builder = Uri.parse(context.getString(R.string.url_public_domain_host)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // appendQueryParameter percent-encodes keys and values. Because the map is a
                // HashMap, the order of the parameters is not fixed.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (extraJson != null) {
            // The JSON is stored under "extras" and is read back with EncryptData.decode.
            builder.appendQueryParameter(KEY_EXTRAS, EncryptData.encode(extraJson));
        }
        // The minimum version comes from an integer resource, so it is the same for every link
        // this app builds.
        onBuildDeepLink(builder.build(), context.getResources().getInteger(R.integer.url_min_app_version), context, callback);
    }

    public void register(DynamicUrlResult result) {
        this.resultCallBack = result;
        // With a non-Activity context no intent is read, and only the callback is stored.
        if (context instanceof Activity) {
            onDeepLinkIntentFilter((Activity) context);
        }
    }

    public static boolean isValidIntent(Activity activity) {
        // True only when the activity was started with a data URI.
        return activity != null && activity.getIntent() != null && activity.getIntent().getData() != null;
    }

    public static <T> String toJson(Object object, TypeToken<T> type) {
        // Goes through the @Expose-aware Gson, so fields marked serialize = false are left out of
        // the JSON.
        return GsonParser.toJson(object, type);
    }

    /** Base64 (URL safe) of the UTF-8 text, so JSON travels as one query value. */
    public static class EncryptData {

        public static String encode(String text) {
            if (text == null) {
                // A null input gives null instead of an exception.
                return null;
            }
            return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        }

        public static String decode(String text) {
            if (text == null) {
                return null;
            }
            try {
                return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // Malformed Base64 makes decode throw IllegalArgumentException, which becomes null
                // here, the same result as a null input.
                return null;
            }
        }
    }
}
