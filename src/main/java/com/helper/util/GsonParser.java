/*
 * Holds two lazily built Gson instances with wrapper methods for each. One honours @Expose
 * separately for each direction, and the other handles every field. The read methods return null
 * for empty input or for any parse failure, after logging it, so null means both "nothing there"
 * and "unreadable". The getters are synchronized, so concurrent first calls build each instance
 * only once.
 */
package com.helper.util;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

public class GsonParser {

    private static Gson gson;
    private static Gson gsonAll;

    /**
     * Fields marked @Expose(serialize/deserialize = false) are skipped in that direction; fields
     * without @Expose are kept.
     */
    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .addSerializationExclusionStrategy(new ExposeExclusion(true))
                    .addDeserializationExclusionStrategy(new ExposeExclusion(false))
                    .create();
        }
        return gson;
    }

    /** Every field, whatever its @Expose says. */
    private static synchronized Gson getGsonAll() {
        if (gsonAll == null) {
            gsonAll = new Gson();
        }
        return gsonAll;
    }

    public static <T> String toJson(Object object, TypeToken<T> type) {
        // Unlike fromJson, this lets Gson exceptions reach the caller.
        return getGson().toJson(object, type.getType());
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        // TextUtils.isEmpty treats null and "" the same way.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any exception, including malformed text, ends here as a logged null.
            return getGson().fromJson(json, type.getType());
        } catch (Exception e) {
            Logger.e("GsonParser", "fromJson: " + e.getMessage());
            return null;
        }
    }

    public static String toJsonAll(Object object, TypeToken<?> type) {
        return getGsonAll().toJson(object, type.getType());
    }

    public static String toJsonAll(Object object, Class<?> type) {
        return getGsonAll().toJson(object, type);
    }

    public static <T> T fromJsonAll(String json, TypeToken<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return getGsonAll().fromJson(json, type.getType());
        } catch (Exception e) {
            Logger.e("GsonParser", "fromJsonAll: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJsonAll(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return getGsonAll().fromJson(json, type);
        } catch (Exception e) {
            Logger.e("GsonParser", "fromJsonAll: " + e.getMessage());
            return null;
        }
    }

    private static class ExposeExclusion implements ExclusionStrategy {
        private final boolean serialize;

        ExposeExclusion(boolean serialize) {
            this.serialize = serialize;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Expose expose = f.getAnnotation(Expose.class);
            // For example, a field with @Expose(serialize = false, deserialize = true) is skipped
            // by the serializing strategy only, so it is read but never written.
            return expose != null && !(serialize ? expose.serialize() : expose.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Whole classes are never excluded; only fields are filtered.
            return false;
        }
    }
}
