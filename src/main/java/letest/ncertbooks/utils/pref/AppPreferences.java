/*
 * Wraps a private SharedPreferences file named app_preferences with typed getters and setters.
 * Each one looks the file up from the context on every call, and every write uses apply. Two
 * methods reach elsewhere: the home-list clear edits the default preferences file, and the base
 * URL comes from the configuration ConfigManager has loaded. Day-stamped values are kept as
 * yyyy-MM-dd text so a stored day can be compared with today as a plain string.
 */
package letest.ncertbooks.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.config.config.ConfigManager;

import letest.ncertbooks.utils.AppConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own settings and small caches, kept in one SharedPreferences file.
 */
public class AppPreferences {

    private static final String PREF_NAME = "app_preferences";
    private static final String DAY_MODE = "day_mode";
    private static final String WEB_FONT_SIZE = "web_font_size";
    /**
     * This is a prefix with the category id appended; category 12 uses the key play_level_12.
     */
    private static final String PLAY_LEVEL = "play_level_";
    private static final String ARTICLE_OFFLINE_DATA = "daily_updates_article_offline_data";
    private static final String QUOTE_HIT_DATE = "today_quote_hit_date";
    private static final String MAX_ID_DAILY_UPDATE = "max_id_daily_update";
    private static final String URL_PREFIX_UPDATE_SLUG = "url_prefix_update_slug";
    private static final String HOME_LIST_JSON = "home_list_json";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isDayMode(Context context) {
        // Defaults to true, so day mode is on until it is set otherwise.
        return prefs(context).getBoolean(DAY_MODE, true);
    }

    public static void setDayMode(Context context, boolean dayMode) {
        prefs(context).edit().putBoolean(DAY_MODE, dayMode).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Gives any caller-named flag in the same file; a key never written reads false.
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Drops the cached home-page JSON (SharedPrefUtil's "home_list_json"), so the home page falls
     * back to the bundled one until the server's is fetched again.
     */
    public static void clearHomeListDataAppPref(Context context) {
        // This removes the key from the default SharedPreferences, not from app_preferences, so
        // the class's own file is left untouched.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(HOME_LIST_JSON).apply();
    }

    /**
     * The content host's base URL from the loaded configuration; empty until it is loaded.
     */
    public static String getBaseUrl(Context context) {
        // The context is not used. A null URL from ConfigManager becomes an empty string so that
        // callers can concatenate without a null check.
        String url = ConfigManager.getInstance().getHostUrl(AppConstant.HOST_MAIN);
        return url == null ? "" : url;
    }

    /**
     * The WebView text zoom in percent.
     */
    public static int getWebFontSize(Context context) {
        // A missing value gives 100, the normal text size.
        return prefs(context).getInt(WEB_FONT_SIZE, 100);
    }

    public static void setWebFontSize(Context context, int size) {
        prefs(context).edit().putInt(WEB_FONT_SIZE, size).apply();
    }

    /**
     * The level the user has reached in a category's play mode.
     */
    public static int getPlayLevel(Context context, int catId) {
        // A category with no stored level reads 0.
        return prefs(context).getInt(PLAY_LEVEL + catId, 0);
    }

    public static String getDailyUpdatesArticleOfflineData(Context context) {
        // Gives an empty string when no article data is cached.
        return prefs(context).getString(ARTICLE_OFFLINE_DATA, "");
    }

    public static void setDailyUpdatesArticleOfflineData(Context context, String json) {
        prefs(context).edit().putString(ARTICLE_OFFLINE_DATA, json).apply();
    }

    /**
     * Whether the quotes were already fetched from the server today.
     */
    public static boolean isTodateQuoteHit(Context context) {
        // Compares the stored day text with today's. A day never stored is empty and never
        // matches, and a hit stored yesterday reads false once the local date changes.
        return today().equals(prefs(context).getString(QUOTE_HIT_DATE, ""));
    }

    public static void setTodayQuoteHitServer(Context context) {
        // Stores today's date text, which keeps isTodateQuoteHit true until the local date rolls
        // over.
        prefs(context).edit().putString(QUOTE_HIT_DATE, today()).apply();
    }

    public static void setMaxIdDailyUpdate(Context context, int maxId) {
        prefs(context).edit().putInt(MAX_ID_DAILY_UPDATE, maxId).apply();
    }

    public static String getUrlPrefixUpdateSlug(Context context) {
        return prefs(context).getString(URL_PREFIX_UPDATE_SLUG, "");
    }

    public static void setUrlPrefixUpdateSlug(Context context, String prefix) {
        prefs(context).edit().putString(URL_PREFIX_UPDATE_SLUG, prefix).apply();
    }

    private static String today() {
        // Locale.US keeps ASCII digits whatever the device locale, so stored and current strings
        // stay comparable. The device's default time zone decides when the day turns, and a new
        // formatter on each call avoids sharing SimpleDateFormat between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
