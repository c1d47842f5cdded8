/*
 * Keeps a JSON list of PDF stats entries (id and title) in preferences and turns it into a
 * statistics payload. saveStatsData adds the opened PDF once per id. getFinalStatsData looks each
 * entry up in the database, decodes its stored stats JSON and copies the levels onto the entry. It
 * then serialises the remaining entries inside a StatsLevelsModel with content mode 1. The model
 * passed in is filled as a side effect, and getStatsJsonData and getStatsListData rely on that to
 * return both the model and the JSON.
 */
package com.pelvivik.stats;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.model.StatsLevelsModel;
import com.config.statistics.util.StatsJsonCreator;
import com.config.util.EncryptData;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.GsonParser;
import com.pelvivik.model.PDFModel;
import com.pelvivik.task.GetBookByIdTask;
import com.pelvivik.util.PDFCallback;
import com.pelvivik.util.PDFSupportPref;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PDFStatsCreator {

    public static void clear(Context context) {
        // Clearing is gated on the statistics flag in ConfigPreferences, whereas saving checks
        // ConfigManager.
        if (ConfigPreferences.isEnableStatistics(context)) {
            PDFSupportPref.setPdfStatsData(context, "");
        }
    }

    private static String getFinalStatsData(Context context, final StatsLevelsModel<PDFStatsModel> statsModel) {
        List<PDFStatsModel> pdfStatsData = getPDFListData(context);
        // merge with database
        final List<PDFStatsModel> mergedList = mergeWithDatabase(context, pdfStatsData);
        // A null merge and an empty merge both return null, so callers get no JSON when no entry
        // has stored stats, and the model's levels are not set.
        if (null == mergedList || mergedList.size() == 0) return null;
        // make json
        statsModel.setContentMode(1);
        statsModel.setLevels(mergedList);
        return GsonParser.toJson(statsModel, new TypeToken<StatsLevelsModel<PDFStatsModel>>() {
        });
    }

    public static List<PDFStatsModel> getPDFListData(Context context) {
        final String data = PDFSupportPref.getPdfStatsData(context);
        return GsonParser.fromJson(data, new TypeToken<List<PDFStatsModel>>() {
        });
    }

    public static String getPDFStatsJsonData(Context context) {
        return PDFSupportPref.getPdfStatsData(context);
    }

    public static void getStatsJsonData(final Context context, final PDFCallback.Statistics callback) {
        final StatsLevelsModel<PDFStatsModel> statsModel = new StatsLevelsModel<>();
        TaskRunner.getInstance().executeAsync(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Runs the database lookups off the calling thread; the statsModel created above
                // is filled there and passed to the callback together with the JSON.
                return getFinalStatsData(context, statsModel);
            }
        }, new TaskRunner.Callback<String>() {
            @Override
            public void onComplete(String result) {
                callback.onStatsUpdate(statsModel, result);
            }
        });
    }

    public static List<PDFStatsModel> getStatsListData(Context context) {
        StatsLevelsModel<PDFStatsModel> model = new StatsLevelsModel<>();
        // The JSON result is discarded; only the levels written into the model matter here.
        getFinalStatsData(context, model);
        return model.getLevels();
    }

    public static StatsLevelsModel<PDFStatsModel> getStatsResponseFromJson(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, new TypeToken<StatsLevelsModel<PDFStatsModel>>() {
        });
    }

    public static boolean isDataAvailable(Context context) {
        String tempData = getPDFStatsJsonData(context);
        return (!TextUtils.isEmpty(tempData));
    }

    /**
     * get the statsLevelsModel.levels from database.content
     * @param pdfStatsData list of PDFStatsModel from sharePreference
     */
    private static List<PDFStatsModel> mergeWithDatabase(Context context, List<PDFStatsModel> pdfStatsData) {
        // Example: preferences hold entries for ids 5 and 7, and only id 5 has a database row with
        // stats JSON; the result holds entry 5 with its decoded levels, and entry 7 is dropped.
        if (null == pdfStatsData || pdfStatsData.size() == 0) return null;
        List<PDFStatsModel> modelList = new ArrayList<>();
        for (PDFStatsModel statsModel : pdfStatsData) {
            // The entry's title is passed as the lookup key alongside its id.
            final PDFModel model = GetBookByIdTask.fetchFromDB(context, statsModel.getId(), statsModel.getTitle());
            if (null == model || TextUtils.isEmpty(model.getStatsJson())) continue;
            // Stored stats JSON is decoded with EncryptData before parsing; an entry whose parse
            // yields null is dropped.
            final StatisticsModel stats = StatsJsonCreator.fromJson(EncryptData.decode(model.getStatsJson()));
            if (null != stats) {
                // Changes the preference entry itself, so the returned list shares objects with
                // pdfStatsData.
                statsModel.setLevels(stats.getLevels());
                modelList.add(statsModel);
            }
        }
        return modelList;
    }

    /**
     * save data in sharedPreference
     */
    public static void saveStatsData(Context context, PDFModel pdfModel) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            final String json = PDFStatsCreator.updatePreviousList(context, pdfModel);
            // An empty result leaves the stored list untouched rather than overwriting it.
            if (!TextUtils.isEmpty(json)) {
                PDFSupportPref.setPdfStatsData(context, json);
            }
        }
    }

    private static String updatePreviousList(Context context, PDFModel pdfModel) {
        final String data = PDFSupportPref.getPdfStatsData(context);
        List<PDFStatsModel> pdfStatsData = GsonParser.fromJson(data, new TypeToken<List<PDFStatsModel>>() {
        });
        // A null parse result starts a fresh list.
        if (pdfStatsData == null) pdfStatsData = new ArrayList<>();

        boolean newItem = true;
        // Entries are matched by id only, and an existing id keeps its stored title, so reopening
        // a PDF never adds a duplicate.
        for (PDFStatsModel model : pdfStatsData) {
            if (model.getId() == pdfModel.getId()) {
                newItem = false;
            }
        }

        if (newItem) {
            pdfStatsData.add(new PDFStatsModel(pdfModel.getId(), pdfModel.getTitle()));
        }

        if (pdfStatsData.size() == 0) return "";

        return GsonParser.toJson(pdfStatsData, new TypeToken<List<PDFModel>>() {
        });
    }

    public static String getStatsJsonData(Context context) {
        final StatsLevelsModel<PDFStatsModel> statsModel = new StatsLevelsModel<>();
        return getFinalStatsData(context, statsModel);
    }
}
