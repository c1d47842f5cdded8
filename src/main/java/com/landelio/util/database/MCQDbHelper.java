/*
 * Keeps all local quiz data in one SQLite file at version 1, whose tables onCreate builds the
 * first time the file is opened. Questions, mock tests, attempt rows, bookmarks, view statistics
 * and cached categories each have their own table. Readers build beans from cursors through shared
 * row mappers, and writers mostly upsert. Several queries append a caller's WHERE fragment through
 * where(), so an empty one means the whole table. Pending view counts flow from saveStatistics
 * into getPendingStatistics for sending, and clearPendingStatistics zeroes them afterwards.
 */
package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestBean;
import com.landelio.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The library's SQLite store: questions, mock tests, attempts (results), bookmarks, statistics
 * and the category cache. WHERE fragments handed in by callers use the column names below.
 */
public class MCQDbHelper extends SQLiteOpenHelper {

    /**
     * Public column names for building WHERE fragments; the SQL below spells the same names out
     * literally, so changing a constant here does not rename the column.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static final String COLUMN_MOCK_TEST_ID = "mock_test_id";

    static final String TABLE_QUESTION = "mcq_question";
    static final String TABLE_MOCK = "mcq_mock_test";
    static final String TABLE_RESULT = "mcq_result";
    static final String TABLE_BOOKMARK = "mcq_bookmark";
    static final String TABLE_STATISTICS = "mcq_statistics";
    static final String TABLE_CATEGORY = "mcq_category";

    /**
     * The question and bookmark tables share this column list, so questionValues and readQuestions
     * work for both.
     */
    private static final String QUESTION_COLUMNS = "id INTEGER, mock_test_id INTEGER DEFAULT 0, cat_id INTEGER DEFAULT 0, "
            + "sub_cat_id INTEGER DEFAULT 0, option_question TEXT, option_a TEXT, option_b TEXT, option_c TEXT, "
            + "option_d TEXT, option_e TEXT, option_ans TEXT, description TEXT, small_description TEXT, created_at TEXT";

    public MCQDbHelper(Context context) {
        // onCreate runs only when the database file does not exist yet, so later schema changes
        // reach existing installs only through a higher version number and onUpgrade.
        super(context, "mcq_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Questions are keyed by id alone, so a question id arriving again for another test
        // replaces the earlier row.
        db.execSQL("CREATE TABLE " + TABLE_QUESTION + " (" + QUESTION_COLUMNS + ", PRIMARY KEY (id))");
        db.execSQL("CREATE TABLE " + TABLE_MOCK + " (id INTEGER PRIMARY KEY, cat_id INTEGER DEFAULT 0, "
                + "sub_cat_id INTEGER DEFAULT 0, title TEXT, instruction TEXT, test_time INTEGER DEFAULT 0, "
                + "quest_marks REAL DEFAULT 1, negative_marking REAL DEFAULT 0, test_marks REAL DEFAULT 0, "
                + "view_count INTEGER DEFAULT 0, created_at TEXT, is_attempted INTEGER DEFAULT 0, "
                + "is_downloaded INTEGER DEFAULT 0, is_sync INTEGER DEFAULT 0)");
        // One row per attempt; time_finish defaults to 0, the value fetchTestResumeList treats as
        // an unfinished attempt.
        db.execSQL("CREATE TABLE " + TABLE_RESULT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, mock_test_id INTEGER, "
                + "cat_id INTEGER, sub_cat_id INTEGER DEFAULT 0, title TEXT, total_que INTEGER, correct_ans INTEGER, "
                + "wrong_ans INTEGER, skip_que INTEGER, time_init INTEGER, time_finish INTEGER DEFAULT 0, "
                + "time_taken INTEGER DEFAULT 0, result_json TEXT, property_json TEXT, is_sync INTEGER DEFAULT 0)");
        // Bookmarks are keyed on question and test together, so one question can be bookmarked
        // separately under two tests.
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " (" + QUESTION_COLUMNS + ", PRIMARY KEY (id, mock_test_id))");
        // count grows with every view, while pending holds only the views not yet sent and is
        // zeroed by clearPendingStatistics.
        db.execSQL("CREATE TABLE " + TABLE_STATISTICS + " (mock_test_id INTEGER PRIMARY KEY, cat_id INTEGER, "
                + "sub_cat_id INTEGER, data TEXT, count INTEGER DEFAULT 0, pending INTEGER DEFAULT 0)");
        // cat_id holds the parent category and sub_cat_id the child, as insertCategories writes
        // them.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (cat_id INTEGER, sub_cat_id INTEGER, title TEXT, image TEXT, "
                + "PRIMARY KEY (cat_id, sub_cat_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the work on the shared connection; an error is logged and not passed on.
     */
    public synchronized void callDBFunction(Callable<Void> function) {
        // synchronized serialises only calls made through this method on this instance; the other
        // methods take no lock.
        try {
            function.call();
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MCQDbHelper.class, "callDBFunction"), e.toString());
        }
    }

    /**
     * Null and empty both give no clause, so every row matches; otherwise the fragment is appended
     * as raw SQL, so cat_id=3 becomes WHERE cat_id=3.
     */
    static String where(String where) {
        return TextUtils.isEmpty(where) ? "" : " WHERE " + where;
    }

    // Questions

    public void insertQuestions(List<MCQBaseMockTestBean> list, boolean isRemoveDescription) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction turns the whole batch into a single commit, so either every row lands or
        // none does.
        db.beginTransaction();
        try {
            for (MCQBaseMockTestBean bean : list) {
                if (isRemoveDescription) {
                    // This also clears the description on the caller's own beans, not just in the
                    // stored rows.
                    bean.setDescription(null);
                }
                // Replace means a question received again overwrites the stored row with the same
                // id.
                db.insertWithOnConflict(TABLE_QUESTION, null, questionValues(bean), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int getQuestionCount(String where) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_QUESTION + where(where), null)) {
            // An empty table or a filter with no match counts as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * Questions matching the caller's filter; random order with a limit for practice sets, id
     * order for a whole mock test (limit 0).
     */
    public ArrayList<MCQBaseMockTestBean> getQuestions(String where, int limit) {
        // A limit of 20 gives 20 random matching questions, while a limit of 0 or less returns
        // every match in id order.
        String order = limit > 0 ? " ORDER BY RANDOM() LIMIT " + limit : " ORDER BY id";
        return readQuestions(getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_QUESTION + where(where) + order, null));
    }

    /**
     * Questions by id in the given order (a resumed or reviewed attempt).
     */
    public ArrayList<MCQBaseMockTestBean> getQuestionsByIds(List<Integer> ids) {
        HashMap<Integer, MCQBaseMockTestBean> byId = new HashMap<>();
        // One IN query fetches the rows, and then the ids list sets the output order: ids with no
        // row are dropped, and an id listed twice appears twice as the same bean object.
        for (MCQBaseMockTestBean bean : readQuestions(getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_QUESTION
                + " WHERE id IN (" + TextUtils.join(",", ids) + ")", null))) {
            byId.put(bean.getId(), bean);
        }
        ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
        for (Integer id : ids) {
            if (byId.containsKey(id)) {
                list.add(byId.get(id));
            }
        }
        return list;
    }

    /**
     * Fills values for both the question and bookmark tables; toggleBookmark then overrides the
     * test and category ids.
     */
    static ContentValues questionValues(MCQBaseMockTestBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("mock_test_id", bean.getMockTestId());
        values.put("cat_id", bean.getCatId());
        values.put("sub_cat_id", bean.getSubCatId());
        values.put("option_question", bean.getOptionQuestion());
        values.put("option_a", bean.getOptionA());
        values.put("option_b", bean.getOptionB());
        values.put("option_c", bean.getOptionC());
        values.put("option_d", bean.getOptionD());
        values.put("option_e", bean.getOptionE());
        values.put("option_ans", bean.getOptionAns());
        values.put("description", bean.getDescription());
        values.put("small_description", bean.getSmall_description());
        values.put("created_at", bean.getCreatedAt());
        return values;
    }

    static ArrayList<MCQBaseMockTestBean> readQuestions(Cursor c) {
        ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
        // The cursor is always closed here, so each call needs a fresh rawQuery that the caller
        // does not use afterwards.
        try {
            while (c.moveToNext()) {
                MCQBaseMockTestBean bean = new MCQBaseMockTestBean();
                bean.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                bean.setMockTestId(c.getInt(c.getColumnIndexOrThrow("mock_test_id")));
                bean.setCategoryId(c.getInt(c.getColumnIndexOrThrow("cat_id")));
                bean.setSubCatId(c.getInt(c.getColumnIndexOrThrow("sub_cat_id")));
                bean.setOptionQuestion(c.getString(c.getColumnIndexOrThrow("option_question")));
                bean.setOptionA(c.getString(c.getColumnIndexOrThrow("option_a")));
                bean.setOptionB(c.getString(c.getColumnIndexOrThrow("option_b")));
                bean.setOptionC(c.getString(c.getColumnIndexOrThrow("option_c")));
                bean.setOptionD(c.getString(c.getColumnIndexOrThrow("option_d")));
                bean.setOptionE(c.getString(c.getColumnIndexOrThrow("option_e")));
                bean.setOptionAns(c.getString(c.getColumnIndexOrThrow("option_ans")));
                bean.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                bean.setSmall_description(c.getString(c.getColumnIndexOrThrow("small_description")));
                bean.setCreatedAt(c.getString(c.getColumnIndexOrThrow("created_at")));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // Mock tests

    /**
     * Adds new tests and refreshes the server fields of known ones, keeping their local state.
     */
    public void insertMockList(List<? extends MCQMockHomeBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MCQMockHomeBean bean : list) {
                // Only server fields go in, so is_attempted, is_downloaded and is_sync on an
                // existing row survive the update.
                ContentValues values = new ContentValues();
                values.put("cat_id", bean.getCatId());
                values.put("sub_cat_id", bean.getSubCatId());
                values.put("title", bean.getTitle());
                values.put("instruction", bean.getInstruction());
                values.put("test_time", bean.getTestTime());
                values.put("quest_marks", bean.getQuestMarks());
                values.put("negative_marking", bean.getNegativeMarking());
                values.put("test_marks", bean.getTestMarks());
                values.put("view_count", bean.getViewCount());
                values.put("created_at", bean.getCreatedAt());
                // The update runs first; when no row has this id, the id is added and the row is
                // inserted, and its local flags take their column defaults of 0.
                if (db.update(TABLE_MOCK, values, "id=?", new String[]{String.valueOf(bean.getId())}) == 0) {
                    values.put("id", bean.getId());
                    db.insert(TABLE_MOCK, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertMock(MCQMockBean bean) {
        // Goes through the batch path, so a single test gets the same upsert that keeps local
        // state.
        ArrayList<MCQMockBean> list = new ArrayList<>();
        list.add(bean);
        insertMockList(list);
    }

    /**
     * Fills out with the mock tests matching where (newest first); isResume comes from resumeIds.
     */
    public void getMockTestList(Set<Integer> resumeIds, ArrayList<MCQMockHomeBean> out, String where) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_MOCK + where(where) + " ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                MCQMockHomeBean bean = readMock(c);
                // A null resume set marks every test as not resumable.
                bean.setResume(resumeIds != null && resumeIds.contains(bean.getId()));
                out.add(bean);
            }
        }
    }

    public MCQMockHomeBean getMockTest(int id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_MOCK + " WHERE id=?", new String[]{String.valueOf(id)})) {
            // Gives null when no test has that id.
            return c.moveToFirst() ? readMock(c) : null;
        }
    }

    static MCQMockHomeBean readMock(Cursor c) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        bean.setCatId(c.getInt(c.getColumnIndexOrThrow("cat_id")));
        bean.setSubCatId(c.getInt(c.getColumnIndexOrThrow("sub_cat_id")));
        bean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        bean.setInstruction(c.getString(c.getColumnIndexOrThrow("instruction")));
        bean.setTestTime(c.getInt(c.getColumnIndexOrThrow("test_time")));
        bean.setQuestMarks(c.getDouble(c.getColumnIndexOrThrow("quest_marks")));
        bean.setNegativeMarking(c.getDouble(c.getColumnIndexOrThrow("negative_marking")));
        bean.setTestMarks(c.getDouble(c.getColumnIndexOrThrow("test_marks")));
        bean.setViewCount(c.getInt(c.getColumnIndexOrThrow("view_count")));
        bean.setCreatedAt(c.getString(c.getColumnIndexOrThrow("created_at")));
        // Attempted and sync treat 1 as true, while is_downloaded is passed on as its raw integer.
        bean.setAttempted(c.getInt(c.getColumnIndexOrThrow("is_attempted")) == 1);
        bean.setDownload(c.getInt(c.getColumnIndexOrThrow("is_downloaded")));
        bean.setSync(c.getInt(c.getColumnIndexOrThrow("is_sync")) == 1);
        return bean;
    }

    /**
     * Every locally known test keyed by id, named with its cached category title.
     */
    public HashMap<Integer, MCQTestBean> getMockTestListWithCategoryNames() {
        HashMap<Integer, MCQTestBean> map = new HashMap<>();
        // The LEFT JOIN keeps tests whose category is not cached, with a null category name, and
        // columns are read by position because both tables have a title column. When several
        // category rows share a sub_cat_id, each gives a row and the map keeps the last one read.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT m.id, m.title, m.cat_id, m.sub_cat_id, m.is_downloaded, c.title "
                + "FROM " + TABLE_MOCK + " m LEFT JOIN " + TABLE_CATEGORY + " c ON c.sub_cat_id = m.sub_cat_id", null)) {
            while (c.moveToNext()) {
                MCQTestBean bean = new MCQTestBean();
                bean.setId(c.getInt(0));
                bean.setTitle(c.getString(1));
                bean.setCatId(c.getInt(2));
                bean.setSubCatId(c.getInt(3));
                bean.setDownloaded(c.getInt(4) == 1);
                bean.setCategoryName(c.getString(5));
                map.put(bean.getId(), bean);
            }
        }
        return map;
    }

    /**
     * Ids of tests with an unfinished attempt, among the result rows matching where.
     */
    public Set<Integer> fetchTestResumeList(String where) {
        // A set, so a test with several unfinished attempts appears only once.
        Set<Integer> ids = new HashSet<>();
        // The caller's fragment is wrapped in parentheses so an OR inside it cannot get past the
        // unfinished-only filter: cat_id=3 OR cat_id=4 becomes WHERE (cat_id=3 OR cat_id=4) AND
        // time_finish=0.
        String filter = TextUtils.isEmpty(where) ? " WHERE time_finish=0" : " WHERE (" + where + ") AND time_finish=0";
        try (Cursor c = getReadableDatabase().rawQuery("SELECT mock_test_id FROM " + TABLE_RESULT + filter, null)) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        return ids;
    }

    // Categories

    public void insertCategories(int parentId, List<MCQCategoryBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        // Each category is stored under parentId and replaces any cached row with the same pair;
        // cached rows missing from the new list stay in place.
        for (MCQCategoryBean bean : list) {
            ContentValues values = new ContentValues();
            values.put("cat_id", parentId);
            values.put("sub_cat_id", bean.getCategoryId());
            values.put("title", bean.getCategoryName());
            values.put("image", bean.getImage());
            db.insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public ArrayList<MCQCategoryBean> getCategories(int parentId) {
        ArrayList<MCQCategoryBean> list = new ArrayList<>();
        // Sorted by sub_cat_id; a parent with nothing cached gives an empty list.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT sub_cat_id, title, image FROM " + TABLE_CATEGORY
                + " WHERE cat_id=? ORDER BY sub_cat_id", new String[]{String.valueOf(parentId)})) {
            while (c.moveToNext()) {
                MCQCategoryBean bean = new MCQCategoryBean();
                bean.setCategoryId(c.getInt(0));
                bean.setCategoryName(c.getString(1));
                bean.setImage(c.getString(2));
                list.add(bean);
            }
        }
        return list;
    }

    // Bookmarks

    public ArrayList<MCQBaseMockTestBean> getBookmarks() {
        // rowid grows with each insert, so the most recent bookmark sorts first, and readQuestions
        // closes the cursor.
        return readQuestions(getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_BOOKMARK + " ORDER BY rowid DESC", null));
    }

    public boolean isBookmarked(int questionId, int mockTestId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_BOOKMARK + " WHERE id=? AND mock_test_id=?",
                new String[]{String.valueOf(questionId), String.valueOf(mockTestId)})) {
            // Any matching row makes moveToFirst return true.
            return c.moveToFirst();
        }
    }

    /**
     * Removes the bookmark when present, adds it otherwise; returns true when it is now bookmarked.
     */
    public boolean toggleBookmark(MCQBaseMockTestBean bean, int mockTestId, int catId, int subCatId) {
        // Current presence decides the direction, so two calls in a row leave the bookmark as it
        // was.
        if (isBookmarked(bean.getId(), mockTestId)) {
            getWritableDatabase().delete(TABLE_BOOKMARK, "id=? AND mock_test_id=?",
                    new String[]{String.valueOf(bean.getId()), String.valueOf(mockTestId)});
            return false;
        }
        ContentValues values = questionValues(bean);
        // The given ids replace the bean's own, so the bookmark is filed under the test it was
        // seen in.
        values.put("mock_test_id", mockTestId);
        values.put("cat_id", catId);
        values.put("sub_cat_id", subCatId);
        getWritableDatabase().insertWithOnConflict(TABLE_BOOKMARK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return true;
    }

    // Statistics

    /**
     * Keeps the latest statistics JSON when given; isView also counts one more view of the test,
     * kept as pending until the views are sent.
     */
    public void saveStatistics(int mockTestId, int catId, int subCatId, String data, boolean isView) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cat_id", catId);
        values.put("sub_cat_id", subCatId);
        // Without data the column is left out, so existing JSON is kept and a new row starts with
        // null.
        if (data != null) {
            values.put("data", data);
        }
        String[] args = {String.valueOf(mockTestId)};
        // Update-then-insert keeps count and pending on an existing row, which INSERT OR REPLACE
        // would reset to 0.
        if (db.update(TABLE_STATISTICS, values, "mock_test_id=?", args) == 0) {
            values.put("mock_test_id", mockTestId);
            db.insert(TABLE_STATISTICS, null, values);
        }
        if (isView) {
            // Runs after the upsert, so the row is sure to exist; a first view of a test leaves
            // count at 1 and pending at 1.
            db.execSQL("UPDATE " + TABLE_STATISTICS + " SET count = count + 1, pending = pending + 1 WHERE mock_test_id=?", args);
            // The test's own view_count grows as well, and a test not yet in the mock table is not
            // affected.
            db.execSQL("UPDATE " + TABLE_MOCK + " SET view_count = view_count + 1 WHERE id=?", args);
        }
    }

    /**
     * The views not yet sent, one level per test ({id, cat_id, sub_cat_id, count}), as a stats
     * payload; null when there are none.
     */
    public String getPendingStatistics() {
        List<JsonObject> levels = new ArrayList<>();
        // Only rows with views still pending are read, and each one becomes one level.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT mock_test_id, cat_id, sub_cat_id, pending FROM "
                + TABLE_STATISTICS + " WHERE pending>0", null)) {
            while (c.moveToNext()) {
                JsonObject level = new JsonObject();
                level.addProperty("id", c.getInt(0));
                level.addProperty("cat_id", c.getInt(1));
                level.addProperty("sub_cat_id", c.getInt(2));
                level.addProperty("count", c.getInt(3));
                levels.add(level);
            }
        }
        // Gives null rather than an empty payload when nothing is pending.
        if (levels.isEmpty()) {
            return null;
        }
        StatsLevelsModel<JsonObject> payload = new StatsLevelsModel<>();
        // Content mode is always 1 for this payload.
        payload.setContentMode(1);
        payload.setLevels(levels);
        return GsonParser.toJson(payload, new TypeToken<StatsLevelsModel<JsonObject>>() {
        });
    }

    public void clearPendingStatistics() {
        ContentValues values = new ContentValues();
        values.put("pending", 0);
        // With no WHERE clause, pending goes to 0 on every row while count is untouched, so this
        // belongs after the payload from getPendingStatistics has been sent.
        getWritableDatabase().update(TABLE_STATISTICS, values, null, null);
    }
}
