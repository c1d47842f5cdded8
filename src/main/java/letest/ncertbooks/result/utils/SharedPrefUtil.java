/*
 * Thin static wrapper over the app's default SharedPreferences, reached through the AppComponent
 * instance so callers need no Context. Getters fall back to fixed defaults for absent keys: false,
 * 0, or "" unless the caller passes another value. Setters write with apply, except setString,
 * which uses commit. It also serves the host names with built-in fallbacks, the board image URL,
 * the cached home list JSON, and a marker that records whether the current update notice has been
 * acknowledged.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import letest.ncertbooks.AppComponent;

import neet.ug.latest.R;

public class SharedPrefUtil {
    private static final String HOME_LIST_JSON = "home_list_json";
    private static final String TAG = "SharedPrefUtil";
    private static final String NEW_VERSION_UPDATE = "is_new_version_update";

    public static void clearPreferences() {
        SharedPreferences preferences = getDefaultSharedPref();
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    public static String getAppHostName() {
        // A stored "app_host" value overrides the built-in default; "board_host" works the same
        // way below.
        String hostname = getDefaultSharedPref().getString("app_host", "https://exam-portal.example/");
        return hostname;
    }

    public static String getBoardHostName() {
        String hostname = getDefaultSharedPref().getString("board_host", "https://exam-portal.example:8081/");
        return hostname;
    }
    public static String getBoardImageUrl(String image){
        // Plain concatenation with no encoding or null check, so a null image gives a URL ending
        // in "null".
        return "https://www.exam-portal.example/uploads/boards/images/" + image;
    }

    public static boolean getBoolean(String title) {
        SharedPreferences prefs = getDefaultSharedPref();
        boolean bol = prefs.getBoolean(title, false);
        return bol;
    }

    private static SharedPreferences getDefaultSharedPref() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppComponent.getInstance());
        return prefs;
    }

    public static float getFloat(String title) {
        SharedPreferences prefs = getDefaultSharedPref();
        float value = prefs.getFloat(title, 0);
        return value;
    }

    public static String getHomeListJson() {
        // Until setHomeListJson stores a value, the JSON bundled as a string resource is returned.
        return getString(HOME_LIST_JSON, AppComponent.getInstance().getString(R.string.degault_home_json));
    }

    public static int getInt(String title) {
        SharedPreferences prefs = getDefaultSharedPref();
        int time = prefs.getInt(title, 0);
        return time;
    }

    public static long getLong(String key) {
        SharedPreferences prefs = getDefaultSharedPref();
        long time = prefs.getLong(key, 0);
        return time;
    }

    public static SharedPreferences getSharedPreference(Context context) {
        // The package name plus "_preferences" is the file name PreferenceManager uses for the
        // default preferences. So this reaches the same store as getDefaultSharedPref, but through
        // any given Context.
        String name = context.getPackageName() + "_preferences";
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String title) {
        return getString(title, "");
    }

    public static boolean isNewVersionUpdate() {
        // Returns true until setNewVersionUpdate stores the marker string, and true again after
        // clearPreferences or if any other value is stored. The comparison ignores case.
        String updatedVersionCode = getDefaultSharedPref().getString(NEW_VERSION_UPDATE, "");
        if (updatedVersionCode.equalsIgnoreCase("2.26")) {
            return false;
        } else {
            return true;
        }
    }

    public static void removeKey(String title) {
        getDefaultSharedPref().edit().remove(title).apply();
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences prefs = getDefaultSharedPref();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setFloat(String title, float value) {
        SharedPreferences prefs = getDefaultSharedPref();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(title, value);
        editor.apply();
    }

    public static void setHomeListJson(String json) {
        setString(HOME_LIST_JSON, json);
    }

    public static void setInt(String title, int value) {
        SharedPreferences prefs = getDefaultSharedPref();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(title, value);
        editor.apply();
    }

    public static void setLong(String title, long value) {
        SharedPreferences prefs = getDefaultSharedPref();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(title, value);
        editor.apply();
    }

    public static void setNewVersionUpdate() {
        setString(NEW_VERSION_UPDATE, "2.26");
    }

    public static void setString(String title, String value) {
        SharedPreferences pref = getDefaultSharedPref();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(title, value);
        // commit writes synchronously, unlike apply in the other setters, so the value is on disk
        // when this method returns.
        editor.commit();
    }

    public static String getString(String title, String defaultVal) {
        SharedPreferences prefs = getDefaultSharedPref();
        String value = prefs.getString(title, defaultVal);
        return value;
    }

}
