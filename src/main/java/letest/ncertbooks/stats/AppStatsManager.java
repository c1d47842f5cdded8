/*
 * Collects the pending view statistics from three sources: articles, PDFs and MCQ tests. The
 * app-wide singleton can report whether any exist, merge them into one JSON array for upload,
 * build the article payload with the article now being viewed added, and clear all three stores.
 */
package letest.ncertbooks.stats;

import android.content.Context;
import android.text.TextUtils;

import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.landelio.MCQSdk;
import com.pelvivik.stats.PDFStatsCreator;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.stats.article.ArticleStatsModel;

/**
 * Gathers the app's pending view statistics (articles, PDFs and MCQ tests) for the stats sync.
 */
public class AppStatsManager {

    /**
     * Created lazily on first use, then reused for the life of the process.
     */
    private static AppStatsManager instance;
    private final Context context;

    private AppStatsManager(Context context) {
        // Keeps the application context, so the long-lived singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static AppStatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppStatsManager(context);
        }
        return instance;
    }

    /**
     * The pending article statistics with the article now viewed added, as the JSON sent along
     * with the article fetch; the stored list itself is left unchanged.
     */
    public String getArticleStatsData(ArticleStatsModel viewed) {
        // The stored list may be null when nothing is pending, which is why an empty list stands
        // in below.
        List<ArticleStatsModel> list = ArticleStatsCreator.getStatsListData(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean present = false;
        // Compares by id only, so the viewed article is added at most once; for example, with
        // stored ids 3 and 7, viewing 7 leaves [3, 7], while viewing 9 gives [3, 7, 9].
        for (ArticleStatsModel model : list) {
            if (model.getId() == viewed.getId()) {
                present = true;
            }
        }
        if (!present) {
            list.add(viewed);
        }
        StatsLevelsModel<ArticleStatsModel> statsModel = new StatsLevelsModel<>();
        statsModel.setContentMode(1);
        statsModel.setLevels(list);
        // The anonymous TypeToken subclass keeps the generic type, so Gson serialises the list
        // entries as ArticleStatsModel.
        return GsonParser.toJson(statsModel, new TypeToken<StatsLevelsModel<ArticleStatsModel>>() {
        });
    }

    /**
     * A JSON array of the pending article, PDF and MCQ statistics payloads; null when there are none.
     */
    public String getFinalStatsData() {
        // Each source hands back its own JSON string, and each one becomes one element of the
        // array, in the order article, PDF, MCQ.
        JsonArray array = new JsonArray();
        for (String json : new String[]{ArticleStatsCreator.getStatsJsonData(context), PDFStatsCreator.getStatsJsonData(context),
                MCQSdk.getInstance().getDBObject(context).getPendingStatistics()}) {
            // Null or empty strings are skipped; for example, article data present, PDF empty and
            // MCQ null gives an array with one element. A non-empty string that is not valid JSON
            // makes parseString throw.
            if (!TextUtils.isEmpty(json)) {
                array.add(JsonParser.parseString(json));
            }
        }
        // Returns null rather than an empty array, so callers can test for null alone.
        return array.size() == 0 ? null : array.toString();
    }

    public boolean isDataAvailable() {
        // Stops at the first source that reports data, so the MCQ database is queried only when
        // neither of the other two has any.
        return ArticleStatsCreator.isDataAvailable(context) || PDFStatsCreator.isDataAvailable(context)
                || MCQSdk.getInstance().getDBObject(context).getPendingStatistics() != null;
    }

    public void clear() {
        // Clears the article, PDF and MCQ stores in that order, the same three sources that
        // getFinalStatsData reads.
        ArticleStatsCreator.clear(context);
        PDFStatsCreator.clear(context);
        MCQSdk.getInstance().getDBObject(context).clearPendingStatistics();
    }
}
