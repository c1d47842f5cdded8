/*
 * Reads and writes the quiz tables through the MCQDbHelper that MCQSdk supplies: stored mock
 * tests, attempt rows in the result table and per-test statistics. Most public methods wrap their
 * query in a Callable and pass it to TaskRunner through run, which delivers the value to an
 * MCQCallback. saveAttempt, the synchronous getAttempt, getMockTestHistory and both
 * deleteMockTestHistory overloads run on the calling thread instead. An attempt row is inserted or
 * updated by saveAttempt, rebuilt into an MCQTestProperty by getAttempt and readAttempt, flagged
 * by markSynced and trimmed by the history cleanup. A row counts as resumable while time_finish is
 * 0 and as a result once it is positive.
 */
package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.config.config.ConfigManager;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestEntity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.bean.MCQTestPropertyResponse;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Database work for the screens: runs off the main thread and answers on it.
 */
public class MCQDbUtil {

    /**
     * Shared instance created lazily by getInstance; the public constructor still builds further
     * instances that don't replace it.
     */
    private static MCQDbUtil instance;
    private final MCQDbHelper db;

    public MCQDbUtil(Context context) {
        db = MCQSdk.getInstance().getDBObject(context);
    }

    public static MCQDbUtil getInstance(Context context) {
        // The first call's context builds the instance; later calls return that object and ignore
        // their own context.
        if (instance == null) {
            instance = new MCQDbUtil(context);
        }
        return instance;
    }

    public MCQDbHelper getDbHelper() {
        return db;
    }

    private <T> void run(Callable<T> callable, MCQCallback<T> callback) {
        // A null callback becomes a null listener, so the fire-and-forget writes below pass null
        // and get nothing back.
        TaskRunner.getInstance().executeAsync(callable, callback == null ? null : callback::onCallback);
    }

    public void getMockTestCatId(String where, MCQCallback<Boolean> callback, int queCount) {
        // Delivers true when the helper counts at least queCount matching questions; for example
        // 25 matching with queCount 20 gives true, and 15 gives false.
        run(() -> db.getQuestionCount(where) >= queCount, callback);
    }

    public void getMockTestTitle(String title, MCQCallback<Boolean> callback) {
        run(() -> {
            // Only whether a downloaded row with this title exists matters, so the query selects a
            // constant and moveToFirst reports whether any row came back; try-with-resources
            // closes the cursor on every path.
            try (Cursor c = db.getReadableDatabase().rawQuery("SELECT 1 FROM " + MCQDbHelper.TABLE_MOCK
                    + " WHERE title=? AND is_downloaded=1", new String[]{String.valueOf(title)})) {
                return c.moveToFirst();
            }
        }, callback);
    }

    /**
     * The stored test as a player property, or null. With isResult the latest finished attempt
     * is attached (answers, counts and its id).
     */
    public void getMockTestProperty(int testId, boolean isResult, MCQCallback<MCQTestPropertyResponse> callback) {
        run(() -> {
            MCQMockHomeBean mock = db.getMockTest(testId);
            if (mock == null) {
                // An unknown test id delivers null to the callback instead of a response.
                return null;
            }
            // The category property's query limits questions to this category and test, e.g. catId
            // 5 and testId 12 give cat_id=5 AND mock_test_id=12.
            MCQTestProperty property = MCQUtil.getTestProperty(testId, mock.getTitle(), false, mock, null,
                    MCQUtil.getCatProperty(MCQClassUtil.DEFAULT_HOST, mock.getCatId())
                            .setSubCatId(mock.getSubCatId())
                            .setQuery("cat_id=" + mock.getCatId() + " AND mock_test_id=" + testId));
            if (isResult) {
                // Only the newest attempt with a positive time_finish is used; unfinished attempts
                // are ignored here.
                MCQTestProperty result = getAttempt(testId, true);
                if (result != null) {
                    property.setCorrectAns(result.getCorrectAns()).setWrongAns(result.getWrongAns())
                            .setNumberOfQue(result.getNumberOfQue()).setResultId(result.getResultId())
                            .setResultDataBean(result.getResultDataBean()).setResultMaintain(true);
                } else {
                    // Only the server has a result of this test (synced from another device).
                    property.setGlobalResult(true).setHideBottomButtons(true);
                }
            }
            return new MCQTestPropertyResponse(testId, mock.getCatId(), mock.getSubCatId(), property);
        }, callback);
    }

    public void upDateMockDb(int mockTestId, int catId, String... columns) {
        run(() -> {
            ContentValues values = new ContentValues();
            for (String column : columns) {
                // Every named column is set to 1 on the single row matching both id and cat_id.
                values.put(column, 1);
            }
            db.getWritableDatabase().update(MCQDbHelper.TABLE_MOCK, values, "id=? AND cat_id=?",
                    new String[]{String.valueOf(mockTestId), String.valueOf(catId)});
            return null;
        }, null);
    }

    public void updateStatisticsDb(int mockId, int catId, int subCatId, String statsJson) {
        run(() -> {
            // The statistics JSON goes to the helper on the background thread with false as the
            // last argument, and nothing is reported back.
            db.saveStatistics(mockId, catId, subCatId, statsJson, false);
            return null;
        }, null);
    }

    // Attempts

    /**
     * Inserts (resultId 0) or updates an attempt; time_finish stays 0 while it can be resumed.
     * Runs on the calling thread and returns the row id.
     */
    public long saveAttempt(long resultId, MCQTestProperty property, boolean isFinished) {
        // data may be null; time_taken then falls back to 0, while result_json gets whatever Gson
        // writes for null.
        MCQResultDataBean data = property.getResultDataBean();
        int total = property.getNumberOfQue();
        ContentValues values = new ContentValues();
        values.put("mock_test_id", property.getTestId());
        values.put("cat_id", property.getCategoryProperty().getCatId());
        values.put("sub_cat_id", property.getCategoryProperty().getSubCatId());
        values.put("title", property.getTestTitle());
        values.put("total_que", total);
        values.put("correct_ans", property.getCorrectAns());
        values.put("wrong_ans", property.getWrongAns());
        // The skipped count is derived rather than passed: 20 questions with 12 correct and 5
        // wrong store skip_que 3.
        values.put("skip_que", total - property.getCorrectAns() - property.getWrongAns());
        // 0 marks the attempt resumable; getAttempt, isResumeAvailable and the history all tell
        // finished from unfinished by this column alone.
        values.put("time_finish", isFinished ? System.currentTimeMillis() : 0);
        values.put("time_taken", data == null ? 0 : data.getTimeTaken());
        values.put("result_json", ConfigManager.getGson().toJson(data));
        // The serialised property is one rebuilt by MCQUtil.getTestProperty from id, title, mock
        // bean and category, not the passed one; readAttempt then restores counts and answers from
        // the row's own columns.
        MCQTestProperty stored = MCQUtil.getTestProperty(property.getTestId(), property.getTestTitle(), false,
                property.getMockBean(), null, property.getCategoryProperty());
        values.put("property_json", ConfigManager.getGson().toJson(stored));
        SQLiteDatabase database = db.getWritableDatabase();
        // An update is tried only for a positive resultId; if it matches no row, for example after
        // a history cleanup removed it, control falls through to an insert, so the returned id can
        // differ from the one passed.
        if (resultId > 0 && database.update(MCQDbHelper.TABLE_RESULT, values, "id=?", new String[]{String.valueOf(resultId)}) > 0) {
            return resultId;
        }
        // time_init is set only on insert, so later updates keep the attempt's start time; insert
        // returns -1 if the row can't be written.
        values.put("time_init", System.currentTimeMillis());
        return database.insert(MCQDbHelper.TABLE_RESULT, null, values);
    }

    /**
     * The latest finished (or unfinished) attempt of a test as a property carrying its answers;
     * null when there is none. Runs on the calling thread.
     */
    public MCQTestProperty getAttempt(int testId, boolean isFinished) {
        // ORDER BY id DESC LIMIT 1 returns the most recent attempt when several rows for the test
        // match.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM " + MCQDbHelper.TABLE_RESULT
                + " WHERE mock_test_id=? AND " + (isFinished ? "time_finish>0" : "time_finish=0") + " ORDER BY id DESC LIMIT 1",
                new String[]{String.valueOf(testId)})) {
            return c.moveToFirst() ? readAttempt(c) : null;
        }
    }

    private static MCQTestProperty readAttempt(Cursor c) {
        // A NULL property_json deserialises to null, in which case an empty property is filled
        // from the columns instead.
        MCQTestProperty property = ConfigManager.getGson().fromJson(c.getString(c.getColumnIndexOrThrow("property_json")), MCQTestProperty.class);
        if (property == null) {
            property = new MCQTestProperty();
        }
        // The row id becomes resultId, which callers hand back to saveAttempt to update this same
        // row.
        return property.setResultId(c.getLong(c.getColumnIndexOrThrow("id")))
                .setTestId(c.getInt(c.getColumnIndexOrThrow("mock_test_id")))
                .setNumberOfQue(c.getInt(c.getColumnIndexOrThrow("total_que")))
                .setCorrectAns(c.getInt(c.getColumnIndexOrThrow("correct_ans")))
                .setWrongAns(c.getInt(c.getColumnIndexOrThrow("wrong_ans")))
                .setResultDataBean(ConfigManager.getGson().fromJson(c.getString(c.getColumnIndexOrThrow("result_json")), MCQResultDataBean.class));
    }

    public void isResumeAvailable(int testId, MCQCallback<Boolean> callback) {
        // true while an unfinished attempt with time_finish 0 exists for the test.
        run(() -> getAttempt(testId, false) != null, callback);
    }

    public void getAttempt(int testId, boolean isFinished, MCQCallback<MCQTestProperty> callback) {
        run(() -> getAttempt(testId, isFinished), callback);
    }

    /**
     * After the server took a result: the attempt and its test count as synced.
     */
    public void markSynced(long resultId, int testId) {
        run(() -> {
            // One ContentValues serves both updates: the result row by resultId and the mock row
            // by testId each get is_sync 1.
            ContentValues values = new ContentValues();
            values.put("is_sync", 1);
            db.getWritableDatabase().update(MCQDbHelper.TABLE_RESULT, values, "id=?", new String[]{String.valueOf(resultId)});
            db.getWritableDatabase().update(MCQDbHelper.TABLE_MOCK, values, "id=?", new String[]{String.valueOf(testId)});
            return null;
        }, null);
    }

    // History

    public void clearHistoryOldRecords() {
        run(() -> {
            // Keeps only the newest N result rows by id, N being MCQSdk's limit; for example 60
            // rows with a limit of 50 deletes the 10 lowest ids.
            db.getWritableDatabase().execSQL("DELETE FROM " + MCQDbHelper.TABLE_RESULT + " WHERE id NOT IN (SELECT id FROM "
                    + MCQDbHelper.TABLE_RESULT + " ORDER BY id DESC LIMIT ?)", new Object[]{MCQSdk.getInstance().getMaxCountHistoryOldRecords()});
            return null;
        }, null);
    }

    public void clearMCQHistory() {
        // Deletes every attempt, finished or not; the deleted count is discarded because no
        // callback is given.
        run(() -> db.getWritableDatabase().delete(MCQDbHelper.TABLE_RESULT, null, null), null);
    }

    public void deleteMockTestHistory(int catId, int testId) {
        // Runs on the calling thread, unlike the cleanup methods above, and removes all attempts
        // of the test within that category.
        db.getWritableDatabase().delete(MCQDbHelper.TABLE_RESULT, "cat_id=? AND mock_test_id=?",
                new String[]{String.valueOf(catId), String.valueOf(testId)});
    }

    public void deleteMockTestHistory(int testId) {
        // Same as above but across every category that holds this test id.
        db.getWritableDatabase().delete(MCQDbHelper.TABLE_RESULT, "mock_test_id=?", new String[]{String.valueOf(testId)});
    }

    /**
     * History rows from the attempts, newest first; isFiltered keeps one row per test. Runs on the
     * calling thread.
     */
    public List<HistoryModelResponse> getMockTestHistory(boolean isFiltered, boolean isDetailed) {
        List<HistoryModelResponse> list = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The LEFT JOIN keeps attempts that have no statistics row; for those the views column is
        // NULL.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT r.*, s.count AS views FROM " + MCQDbHelper.TABLE_RESULT
                + " r LEFT JOIN " + MCQDbHelper.TABLE_STATISTICS + " s ON s.mock_test_id = r.mock_test_id ORDER BY r.id DESC", null)) {
            while (c.moveToNext()) {
                int testId = c.getInt(c.getColumnIndexOrThrow("mock_test_id"));
                // Set.add returns false for a test already seen, so with isFiltered only the first
                // row of each test, which is its newest, is kept.
                if (isFiltered && !seen.add(testId)) {
                    continue;
                }
                boolean finished = c.getLong(c.getColumnIndexOrThrow("time_finish")) > 0;
                MCQTestProperty property = readAttempt(c);
                HistoryModelResponse item = new HistoryModelResponse();
                item.setId(testId);
                item.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                item.setCatId(c.getInt(c.getColumnIndexOrThrow("cat_id")));
                item.setSubCatId(c.getInt(c.getColumnIndexOrThrow("sub_cat_id")));
                // Item type 4 with Completed marks finished attempts, and 3 with Resume marks
                // unfinished ones.
                item.setItemType(finished ? 4 : 3);
                item.setItemState(finished ? "Completed" : "Resume");
                item.setViewCount(c.getInt(c.getColumnIndexOrThrow("views")));
                item.setViewCountFormatted(String.valueOf(item.getViewCount()));
                if (isDetailed) {
                    // e.g. 12 correct answers out of 20 questions shows 12/20.
                    item.setSubTitle(property.getCorrectAns() + "/" + property.getNumberOfQue());
                }
                item.setJsonData(ConfigManager.getGson().toJson(property));
                // time_init holds the epoch milliseconds that saveAttempt stored on insert.
                item.setCreatedAt(format.format(new Date(c.getLong(c.getColumnIndexOrThrow("time_init")))));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Per test with finished attempts (or only testId when not 0): a reform-effect entity (item
     * type 2) holding one row per attempt, oldest first, and their average percent.
     */
    public void getTestWisePerformanceList(int testId, MCQCallback<List<MCQTestEntity>> callback) {
        run(() -> {
            // Rows arrive sorted by id, so the LinkedHashMap keeps tests in the order of their
            // oldest finished attempt.
            LinkedHashMap<Integer, MCQTestEntity> tests = new LinkedHashMap<>();
            // The CAST lets one query serve both modes: testId 0 makes the first condition true
            // for every row, while any other value keeps only that test's rows.
            try (Cursor c = db.getReadableDatabase().rawQuery("SELECT mock_test_id, title, correct_ans, total_que, time_taken FROM "
                    + MCQDbHelper.TABLE_RESULT + " WHERE time_finish>0 AND (CAST(? AS INTEGER)=0 OR mock_test_id=?) ORDER BY id",
                    new String[]{String.valueOf(testId), String.valueOf(testId)})) {
                while (c.moveToNext()) {
                    int id = c.getInt(0);
                    MCQTestEntity test = tests.get(id);
                    if (test == null) {
                        test = new MCQTestEntity(2, c.getString(1));
                        test.setTestId(id);
                        test.setList(new ArrayList<>());
                        tests.put(id, test);
                    }
                    MCQTestEntity attempt = new MCQTestEntity(0, c.getString(1));
                    attempt.setCorrectQuestCount(c.getInt(2));
                    attempt.setTotalQuestCount(c.getInt(3));
                    attempt.setTimeTaken(c.getLong(4));
                    // The integer percent is truncated, so 7 correct of 9 gives 77; a zero total
                    // gives 0 instead of dividing by zero.
                    attempt.setMarksPercent(c.getInt(3) > 0 ? c.getInt(2) * 100 / c.getInt(3) : 0);
                    test.getList().add(attempt);
                }
            }
            List<MCQTestEntity> list = new ArrayList<>(tests.values());
            for (MCQTestEntity test : list) {
                int sum = 0;
                for (MCQTestEntity attempt : test.getList()) {
                    sum += attempt.getMarksPercent();
                }
                // Each entity gets an attempt the moment it is created, so size is never 0;
                // attempts of 77 and 80 average to 78 by integer division.
                test.setPercentageAverage(sum / test.getList().size());
            }
            return list;
        }, callback);
    }

    /**
     * Stored tests created in the given month (1-12) of the current year.
     */
    public void getCalenderTestList(int month, CalenderTestCallback callback) {
        run(() -> {
            // Builds a yyyy-MM prefix with a zero-padded month, e.g. month 3 ends in -03; LIKE
            // prefix% then matches created_at text that starts with that year and month.
            String prefix = String.format(Locale.US, "%04d-%02d", Calendar.getInstance().get(Calendar.YEAR), month);
            List<MCQMockHomeBean> list = new ArrayList<>();
            try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM " + MCQDbHelper.TABLE_MOCK
                    + " WHERE created_at LIKE ? ORDER BY id DESC", new String[]{prefix + "%"})) {
                while (c.moveToNext()) {
                    list.add(MCQDbHelper.readMock(c));
                }
            }
            return list;
        }, callback == null ? null : callback::onCallback);
    }

    public interface CalenderTestCallback {
        void onCallback(List<MCQMockHomeBean> list);
    }
}
