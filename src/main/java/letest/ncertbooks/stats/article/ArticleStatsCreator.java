/*
 * Keeps a JSON list of article stats records in app preferences and turns it into an upload
 * payload. saveStatsData reads the stored list, appends the new record unless one with the same id
 * is already there, writes the list back and notifies the application's stats listeners.
 * getStatsJsonData wraps the stored list in a StatsLevelsModel with content mode 1, and clear
 * empties the stored string. The two paths are gated differently: saving checks ConfigManager,
 * clearing checks ConfigPreferences.
 */
package letest.ncertbooks.stats.article;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.utils.pref.AppPreferences;

public class ArticleStatsCreator {

    // if stats enabled then clear offline data
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            AppPreferences.setDailyUpdatesArticleOfflineData(context, "");
        }
    }

    public static String getArticleJsonData(Context context) {
        return AppPreferences.getDailyUpdatesArticleOfflineData(context);
    }

    private static List<ArticleStatsModel> getArticleListData(String json) {
        return GsonParser.fromJson(json, new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    public static String getStatsJsonData(Context context) {
        List<ArticleStatsModel> list = getStatsListData(context);
        // No payload is built when nothing is stored, so callers get null instead of a JSON object
        // with an empty levels list.
        if (list == null || list.size() == 0) {
            return null;
        }

        StatsLevelsModel<ArticleStatsModel> statsModel = new StatsLevelsModel<>();
        statsModel.setContentMode(1);
        statsModel.setLevels(list);
        return GsonParser.toJson(statsModel, new TypeToken<StatsLevelsModel<ArticleStatsModel>>() {
        });
    }

    public static List<ArticleStatsModel> getStatsListData(Context context) {
        String json = AppPreferences.getDailyUpdatesArticleOfflineData(context);
        return GsonParser.fromJson(json, new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    public static boolean isDataAvailable(Context context) {
        // Only checks that the stored string is non-empty; it does not parse it.
        return !TextUtils.isEmpty(getArticleJsonData(context));
    }

    public static void saveStatsData(Context context, ArticleStatsModel model) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            String json = updateArticleList(context, model);
            // An empty result would overwrite the stored list and notify listeners with nothing
            // new, so both steps are skipped.
            if (!TextUtils.isEmpty(json)) {
                AppPreferences.setDailyUpdatesArticleOfflineData(context, json);
                McqApplication.getInstance().notifyStatsListeners();
            }
        }
    }

    private static String updateArticleList(Context context, ArticleStatsModel model) {
        String json = AppPreferences.getDailyUpdatesArticleOfflineData(context);
        List<ArticleStatsModel> list = getArticleListData(json);
        // A null parse result starts a fresh list, so the first saved article becomes its only
        // element.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The loop runs to the end without breaking; any stored entry with a matching id is enough
        // to skip the new record, so repeated saves of one article keep a single entry.
        boolean add = true;
        // skip the article if it is already saved
        for (ArticleStatsModel articleModel : list) {
            if (articleModel.getId() == model.getId()) {
                add = false;
            }
        }
        // add article
        if (add) {
            list.add(model);
        }

        // if no data available then return empty string
        if (list.size() == 0) {
            return "";
        }
        // convert list into json
        return GsonParser.toJson(list, new TypeToken<List<ArticleStatsModel>>() {
        });
    }
}
