/*
 * Stores the preference JSON and a sync flag in a private SharedPreferences file, and reads the
 * JSON back either as text or parsed by Gson into UserPreferencesEntity objects. Every lookup
 * rereads and reparses the stored string, so nothing is cached between calls. Saving new JSON
 * leaves the sync flag as it was; callers change it separately through
 * setUserPreferenceSyncToServer.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import letest.ncertbooks.model.UserPreferencesEntity;

/**
 * Keeps the user's category preferences: the JSON array string the preferences screen builds
 * ([{"category_id":..,"parent_id":..,"host":..}]) and whether it has reached the server.
 */
public class UserPreferenceManager {

    private static final String PREF_NAME = "user_preference";
    private static final String KEY_PREFERENCE = "user_preference_json";
    private static final String KEY_SYNC = "user_preference_sync";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserPreference(Context context, String json) {
        getPreferences(context).edit().putString(KEY_PREFERENCE, json).apply();
    }

    public static String getUserPreference(Context context) {
        // Gives an empty string, not null, when nothing is saved; isPreferenceSaved and
        // getSelectionList rely on this.
        return getPreferences(context).getString(KEY_PREFERENCE, "");
    }

    public static boolean isPreferenceSaved(Context context) {
        // This checks only that the text is non-empty, so an unreadable string still counts as
        // saved.
        return !TextUtils.isEmpty(getUserPreference(context));
    }

    /**
     * The saved selection, or null when nothing (or nothing readable) is saved.
     */
    public static List<UserPreferencesEntity> getSelectionList(Context context) {
        String json = getUserPreference(context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic List<UserPreferencesEntity> type
            // that erasure would drop, so Gson builds entities rather than maps.
            return new Gson().fromJson(json, new TypeToken<List<UserPreferencesEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error is printed and becomes null, the same answer as when nothing is saved.
            return null;
        }
    }

    public static boolean isCategoryIdExistsInList(Context context, int categoryId) {
        // The whole stored JSON is parsed on each call; missing or unreadable data gives false.
        List<UserPreferencesEntity> list = getSelectionList(context);
        if (list != null) {
            for (UserPreferencesEntity entity : list) {
                // Null entries in the array are skipped, and the first match returns at once, so
                // duplicate ids make no difference.
                if (entity != null && entity.getCategoryId() == categoryId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isUserPreferenceSyncToServer(Context context) {
        // Reads false until it is set, so a fresh install counts as not synced.
        return getPreferences(context).getBoolean(KEY_SYNC, false);
    }

    public static void setUserPreferenceSyncToServer(Context context, boolean isSync) {
        // apply writes to disk in the background, but the next read in this process already sees
        // the new value.
        getPreferences(context).edit().putBoolean(KEY_SYNC, isSync).apply();
    }
}
