/*
 * Stores lists as JSON strings in their own preferences file and reads them back with a TypeToken.
 * Both directions use the @Expose-aware Gson, so fields marked serialize = false are lost on the
 * round trip.
 */
package com.helper.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListMaintainer {

    private static final String PREF_NAME = "helper_list";

    public static void saveList(Context context, String key, List<?> list) {
        if (context == null) {
            return;
        }
        // A null list stores null, which putString treats as removing the key, so getList then
        // returns null.
        String json = list == null ? null : GsonParser.getGson().toJson(list);
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    public static <T> List<T> getList(Context context, String key, TypeToken<List<T>> type) {
        if (context == null) {
            return null;
        }
        String json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
        return GsonParser.fromJson(json, type);
    }
}
