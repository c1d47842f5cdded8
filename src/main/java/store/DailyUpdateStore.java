/*
 * Records opened articles and videos as HistoryModelResponse rows in the PDF viewer's database,
 * and reads them back merged with the MCQ test history. Writes and reads run on TaskRunner's
 * background executor; fetchHistory and clearHistory report back through callbacks, while save and
 * init report nothing. The singleton keeps the application context, and every database call
 * fetches the writable database afresh. init trims the shared table, so the table stays bounded
 * only as often as init is called.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alrelor.adapter.YTVideoModel;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.landelio.listeners.MCQCallback;
import com.pelvivik.PDFViewer;
import com.pelvivik.util.PdfUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.DailyUpdatesModel;

/**
 * History of opened articles (type 5) and videos (type 6), kept in the shared history table
 * pdf_history next to the PDF rows (type 2), and merged with the MCQ history (types 3/4).
 */
public class DailyUpdateStore {

    private static final String TABLE = "pdf_history";
    public static final int TYPE_ARTICLE = 5;
    public static final int TYPE_VIDEO = 6;
    /**
     * This cap applies to all item types together, PDF rows included.
     */
    private static final int MAX_ROWS = 200;

    private static DailyUpdateStore instance;
    private final Context context;
    public boolean disableMcq, disablePdf, disableArticle, disableVideos;

    private DailyUpdateStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The method is synchronized so that concurrent first calls build only one instance; the first
     * caller's context fixes it.
     */
    public static synchronized DailyUpdateStore getInstance(Context context) {
        if (instance == null) {
            instance = new DailyUpdateStore(context);
        }
        return instance;
    }

    public static DailyUpdateStore from(Context context) {
        return getInstance(context);
    }

    private SupportSQLiteDatabase db() {
        // The database comes from PDFViewer on every call, so this store shares its tables with
        // the PDF viewer.
        return PDFViewer.getInstance().getDatabase(context).getOpenHelper().getWritableDatabase();
    }

    /** Trims the shared table to its newest rows. */
    public void init() {
        TaskRunner.getInstance().executeAsync(() -> {
            // Keeps the 200 rows with the highest autoId and deletes the rest; with autoIds 1 to
            // 250, rows 1 to 50 go. Because this runs in the background, writes made meanwhile may
            // land before or after the trim.
            db().execSQL("DELETE FROM " + TABLE + " WHERE autoId NOT IN (SELECT autoId FROM " + TABLE
                    + " ORDER BY autoId DESC LIMIT ?)", new Object[]{MAX_ROWS});
            return null;
        });
    }

    public void save(DailyUpdatesModel model, int catId) {
        // An article without an id is skipped without notice, because the id is what marks its
        // row.
        if (model == null || model.getId() == null) {
            return;
        }
        HistoryModelResponse item = new HistoryModelResponse();
        item.setId(model.getId());
        item.setTitle(model.getTitle());
        item.setItemType(TYPE_ARTICLE);
        item.setCatId(catId);
        // The whole model is kept as JSON in jsonData, and readSharedTable returns that text as it
        // is for callers to parse.
        item.setJsonData(GsonParser.toJson(model, new TypeToken<DailyUpdatesModel>() {
        }));
        item.setViewCount(model.getViewCount());
        // Both the raw count and a formatted string are stored; the string is computed once, here,
        // at save time.
        item.setViewCountFormatted(BaseUtil.convertNumberUSFormat(model.getViewCount()));
        // The item is built on the calling thread and inserted in the background; there is no
        // callback, so a failure is not reported.
        TaskRunner.getInstance().executeAsync(() -> {
            insert(item);
            return true;
        });
    }

    public void saveVideoHistory(YTVideoModel model, TaskRunner.Callback<Boolean> callback) {
        if (model == null) {
            return;
        }
        HistoryModelResponse item = new HistoryModelResponse();
        // Video ids are strings and the table's id is an int, so the string's hashCode is used. A
        // null id gives 0, and two videos whose ids hash alike replace each other's row.
        item.setId(model.getVideoId() == null ? 0 : model.getVideoId().hashCode());
        item.setTitle(model.getTitle());
        item.setItemType(TYPE_VIDEO);
        item.setJsonData(GsonParser.toJson(model, new TypeToken<YTVideoModel>() {
        }));
        // The callback gets true after the insert; when model is null it is never called, because
        // the method has already returned.
        TaskRunner.getInstance().executeAsync(() -> {
            insert(item);
            return true;
        }, callback);
    }

    /** One row per item: opening it again moves it to the top. */
    private void insert(HistoryModelResponse item) {
        ContentValues v = new ContentValues();
        v.put("id", item.getId());
        v.put("title", item.getTitle());
        v.put("subTitle", item.getSubTitle());
        v.put("itemType", item.getItemType());
        v.put("viewCount", item.getViewCount());
        v.put("viewCountFormatted", item.getViewCountFormatted());
        v.put("jsonData", item.getJsonData());
        v.put("catId", item.getCatId());
        v.put("subCatId", item.getSubCatId());
        // fetchHistory sorts on createdAt as text, so the PdfUtil date format must sort as text in
        // time order.
        v.put("createdAt", PdfUtil.getDatabaseDateTime());
        v.put("rowCount", 0);
        SupportSQLiteDatabase db = db();
        // Deleting the old row first gives a reopened item a new autoId. readSharedTable orders by
        // that value, and init keeps the highest ones.
        db.execSQL("DELETE FROM " + TABLE + " WHERE id = ? AND itemType = ?", new Object[]{item.getId(), item.getItemType()});
        db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, v);
    }

    public void deleteHistory(int id, int itemType) {
        // Runs on the calling thread, unlike the other writes in this class.
        db().execSQL("DELETE FROM " + TABLE + " WHERE id = ? AND itemType = ?", new Object[]{id, itemType});
    }

    /**
     * @param filtered one row per MCQ test instead of one per attempt
     */
    public void fetchHistory(boolean filtered, Response.Callback<List<HistoryModelResponse>> callback) {
        // One-element arrays let the background lambda hand the list or the error to the
        // completion lambda, because lambdas can capture only effectively final variables.
        final List<HistoryModelResponse>[] result = new List[1];
        final Exception[] error = new Exception[1];
        TaskRunner.getInstance().executeAsync(() -> {
            try {
                List<HistoryModelResponse> list = new ArrayList<>(readSharedTable());
                // A null list from the test handler adds nothing.
                List<HistoryModelResponse> mcq = McqApplication.getInstance().getTestHandler().getMockTestHistory(filtered);
                if (mcq != null) {
                    list.addAll(mcq);
                }
                // Sorts newest first by comparing createdAt as strings. String.valueOf turns a
                // null date into the text "null", which sorts above text starting with a digit, so
                // such rows come first.
                Collections.sort(list, (a, b) -> String.valueOf(b.getCreatedAt()).compareTo(String.valueOf(a.getCreatedAt())));
                result[0] = list;
            } catch (Exception e) {
                error[0] = e;
            }
            // Always true; the outcome travels in result and error instead.
            return true;
        }, done -> {
            // Only one of error or result is ever set, so the callback gets exactly one of
            // onFailure or onSuccess.
            if (error[0] != null) {
                callback.onFailure(error[0]);
            } else {
                callback.onSuccess(result[0]);
            }
        });
    }

    private List<HistoryModelResponse> readSharedTable() {
        List<HistoryModelResponse> list = new ArrayList<>();
        // Rows come newest first by autoId. The column indexes below follow this SELECT list, so
        // the two must change together.
        Cursor c = db().query("SELECT id, title, subTitle, itemType, viewCount, viewCountFormatted, jsonData, itemState, catId, subCatId, createdAt FROM "
                + TABLE + " ORDER BY autoId DESC");
        try {
            while (c.moveToNext()) {
                HistoryModelResponse item = new HistoryModelResponse();
                item.setId(c.getInt(0));
                item.setTitle(c.getString(1));
                item.setSubTitle(c.getString(2));
                item.setItemType(c.getInt(3));
                item.setViewCount(c.getInt(4));
                item.setViewCountFormatted(c.getString(5));
                item.setJsonData(c.getString(6));
                item.setItemState(c.getString(7));
                item.setCatId(c.getInt(8));
                item.setSubCatId(c.getInt(9));
                item.setCreatedAt(c.getString(10));
                // rowCount is set to 1 whatever value was stored, because the query does not
                // select that column.
                item.setRowCount(1);
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void clearHistory(Context context, MCQCallback<Boolean> callback) {
        TaskRunner.getInstance().executeAsync(() -> {
            // Deletes every row of the shared table, PDF history included, then the MCQ history.
            // The callback is always given true; this method does not check the outcome.
            db().execSQL("DELETE FROM " + TABLE);
            McqApplication.getInstance().getTestHandler().clearMCQHistory();
            return true;
        }, done -> {
            if (callback != null) {
                callback.onCallback(true);
            }
        });
    }
}
