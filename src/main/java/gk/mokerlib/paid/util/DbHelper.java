/*
 * A single SQLiteOpenHelper instance holds three tables: downloaded tests, attempts and bookmarks.
 * Tests, attempts and questions are kept as Gson JSON next to a few query columns. Background
 * tasks wrap each call in callDBFunction, which runs it under the instance lock and turns
 * exceptions into null. Queries return the newest rows first by ordering on the autoincrement id,
 * and single-row lookups take the first entry of that list. Attempt JSON is saved without its
 * sections, so readers rebuild them from the stored test with updatePaidResult.
 */
package gk.mokerlib.paid.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidTestCat;

/**
 * The paid library's database: downloaded tests, attempts (results) and bookmarked questions.
 * Result status: 0 paused, 1 finished locally (practice), 2 finished and waiting for upload.
 */
public class DbHelper extends SQLiteOpenHelper {

    // Column names of the MCQ SDK's tables, used by callers to build its WHERE clauses.
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SUB_CAT_ID = "sub_cat_id";

    private static final String DB_NAME = "paid_mock.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_MOCK = "paid_mock_test";
    private static final String TABLE_RESULT = "paid_result";
    private static final String TABLE_BOOKMARK = "paid_bookmark";

    private static DbHelper instance;
    /**
     * One Gson instance serves every read and write; the json columns hold whole model objects
     * serialized with it.
     */
    private final Gson gson = new Gson();

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the process-wide instance never holds on to an
            // Activity.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mock_id is the primary key, so each test has exactly one row and a new download replaces
        // it (see insertPaidMock).
        db.execSQL("CREATE TABLE " + TABLE_MOCK + " (mock_id INTEGER PRIMARY KEY, title TEXT, json TEXT, updated_at INTEGER)");
        // status holds the 0/1/2 codes; id is autoincrement, so ordering by it gives the order in
        // which rows were inserted.
        db.execSQL("CREATE TABLE " + TABLE_RESULT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, mock_id INTEGER, package_id INTEGER,"
                + " package_title TEXT, title TEXT, status INTEGER, is_practice INTEGER, is_sync INTEGER DEFAULT 0, date TEXT,"
                + " start_time INTEGER, end_time INTEGER, time_taken INTEGER, json TEXT)");
        // The UNIQUE triple allows at most one bookmark per question within a test section, which
        // toggleBookmark relies on.
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " (id INTEGER PRIMARY KEY AUTOINCREMENT, que_id INTEGER, mock_id INTEGER,"
                + " sec_id INTEGER, sec_name TEXT, json TEXT, created_at TEXT, UNIQUE(que_id, mock_id, sec_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the work on the calling thread under the database lock; an exception is printed and
     * gives null.
     */
    public synchronized <T> T callDBFunction(Callable<T> callable) {
        try {
            // The callable runs on the calling thread, and because the method is synchronized on
            // this instance, concurrent background calls wait for each other. A callable that
            // legitimately returns null, such as fetchPaidMock for an unknown id, looks the same
            // to the caller as a failure.
            return callable.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- tests

    public long insertPaidMock(PaidMockTest mockTest) {
        ContentValues values = new ContentValues();
        values.put("mock_id", mockTest.getId());
        values.put("title", mockTest.getTitle());
        values.put("json", gson.toJson(mockTest));
        values.put("updated_at", System.currentTimeMillis());
        // CONFLICT_REPLACE overwrites the row with the same mock_id, refreshing title, json and
        // updated_at; the return value is the new row id, or -1 on failure.
        return getWritableDatabase().insertWithOnConflict(TABLE_MOCK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public PaidMockTest fetchPaidMock(int mockId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM " + TABLE_MOCK + " WHERE mock_id=?",
                new String[]{String.valueOf(mockId)})) {
            // Returns null when no row exists; otherwise the stored JSON is turned back into a
            // full PaidMockTest.
            return c.moveToFirst() ? gson.fromJson(c.getString(0), PaidMockTest.class) : null;
        }
    }

    public boolean isPaidMockDownloaded(int mockId) {
        // True when any row has this mock_id; count gives 0 for an empty cursor.
        return count("SELECT COUNT(*) FROM " + TABLE_MOCK + " WHERE mock_id=?", mockId) > 0;
    }

    public void deletePaidMock(int mockId) {
        getWritableDatabase().delete(TABLE_MOCK, "mock_id=?", new String[]{String.valueOf(mockId)});
    }

    /**
     * Marks each listed test as downloaded (stored here), resumable (a paused attempt) or
     * attempted (ids the server gave).
     */
    public void updateDownloadedTestList(List<Integer> resumeMockIds, List<MockInfo> mockInfoList, List<Integer> attemptedIds) {
        // A null list does nothing, and null id lists simply set every resume or attempted flag to
        // false.
        if (mockInfoList == null) {
            return;
        }
        for (MockInfo info : mockInfoList) {
            if (info == null) {
                continue;
            }
            // Each entry costs one COUNT query, so a list of n tests runs n queries on the calling
            // thread.
            info.setDownloaded(isPaidMockDownloaded(info.getId()));
            info.setResume(resumeMockIds != null && resumeMockIds.contains(info.getId()));
            info.setAttempted(attemptedIds != null && attemptedIds.contains(info.getId()));
        }
    }

    // ---- results

    /**
     * Inserts (id 0) or updates the attempt with the given status; the sections are not stored,
     * updatePaidResult() puts them back from the test.
     */
    public long savePaidResult(int status, PaidResult result) {
        // The status is written into the object as well as the column, so the JSON and the column
        // agree.
        result.setStatus(status);
        List<PaidTestCat> cats = result.getTestCats();
        // Sections are detached only while serializing and put back right after, so the stored
        // JSON stays small and the caller's object keeps its sections.
        result.setTestCats(null);
        String json = gson.toJson(result);
        result.setTestCats(cats);
        ContentValues values = new ContentValues();
        values.put("mock_id", result.getMockId());
        values.put("package_id", result.getPackageId());
        values.put("package_title", result.getPackageTitle());
        values.put("title", result.getTitle());
        values.put("status", status);
        values.put("is_practice", result.isPracticeTest() ? 1 : 0);
        values.put("date", result.getDate());
        values.put("start_time", result.getStartTimeStamp());
        values.put("end_time", result.getEndTimeStamp());
        values.put("time_taken", result.getTimeTaken());
        values.put("json", json);
        SQLiteDatabase db = getWritableDatabase();
        // An id above 0 updates that row; when the update touches no row, the code falls through
        // to an insert.
        if (result.getId() > 0 && db.update(TABLE_RESULT, values, "id=?", new String[]{String.valueOf(result.getId())}) > 0) {
            return result.getId();
        }
        long id = db.insert(TABLE_RESULT, null, values);
        // The row id from insert (-1 if the insert fails) is cast to int and stored, so the next
        // save of this object updates the same row.
        result.setId((int) id);
        return id;
    }

    public int updatePaidResultStatus(int status, PaidResult result) {
        // An attempt that was never saved (id 0 or less) is left alone and 0 is returned;
        // otherwise a full save runs and 1 comes back, even if that save inserted a new row.
        if (result.getId() <= 0) {
            return 0;
        }
        savePaidResult(status, result);
        return 1;
    }

    private List<PaidResult> queryResults(String where, String... args) {
        List<PaidResult> list = new ArrayList<>();
        // where is appended as SQL text while its values are bound through args; rows come newest
        // first, which first() depends on.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, status, json FROM " + TABLE_RESULT + " WHERE " + where
                + " ORDER BY id DESC", args)) {
            while (c.moveToNext()) {
                PaidResult result = gson.fromJson(c.getString(2), PaidResult.class);
                if (result != null) {
                    // Id and status are taken from the columns, because the JSON of a first insert
                    // was written while the id was still 0.
                    result.setId(c.getInt(0));
                    result.setStatus(c.getInt(1));
                    list.add(result);
                }
            }
        }
        return list;
    }

    private static PaidResult first(List<PaidResult> list) {
        // Returns null for an empty list; with the order queryResults uses, this is the newest
        // matching row.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Finished attempts: isGlobal gives those waiting for upload (2), otherwise practice ones (1).
     */
    public void fetchPaidResult(List<PaidResult> list, boolean isGlobal) {
        // Fills the caller's list in place, clearing it first, so existing references to that list
        // stay valid.
        list.clear();
        list.addAll(queryResults("status=?", isGlobal ? "2" : "1"));
    }

    /**
     * The newest attempt of the test waiting for upload, else (with isGlobal) the newest finished
     * one; without isGlobal only practice attempts count.
     */
    public PaidResult fetchPaidResult(int mockId, boolean isGlobal) {
        String id = String.valueOf(mockId);
        if (isGlobal) {
            // Example: for rows id 9 with status 1 and id 7 with status 2, isGlobal returns id 7
            // because status 2 is tried first; without isGlobal, it returns id 9.
            PaidResult result = first(queryResults("mock_id=? AND status=2", id));
            return result != null ? result : first(queryResults("mock_id=? AND status=1", id));
        }
        return first(queryResults("mock_id=? AND status=1", id));
    }

    public PaidResult fetchPaidResultById(int id) {
        return first(queryResults("id=?", String.valueOf(id)));
    }

    public PaidResult fetchPaidResumeResult(int mockId) {
        // Newest paused attempt of the test, or null when there is none.
        return first(queryResults("mock_id=? AND status=0", String.valueOf(mockId)));
    }

    /**
     * Ids of the tests that have a paused attempt.
     */
    public List<Integer> fetchPaidTestResume() {
        List<Integer> ids = new ArrayList<>();
        // DISTINCT lists a test only once, even when it has several paused attempts.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT DISTINCT mock_id FROM " + TABLE_RESULT + " WHERE status=0", null)) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        return ids;
    }

    public void fetchPaidTestResume(List<PaidResult> list) {
        list.clear();
        list.addAll(queryResults("status=0"));
    }

    public void fetchPaidSolutionList(List<PaidResult> list) {
        list.clear();
        // Both finished kinds, practice and waiting for upload, newest first.
        list.addAll(queryResults("status IN (1,2)"));
    }

    public boolean isPaidResultPending(int mockId) {
        return count("SELECT COUNT(*) FROM " + TABLE_RESULT + " WHERE mock_id=? AND status=0", mockId) > 0;
    }

    public boolean isPaidGlobalResultPending(int mockId) {
        return count("SELECT COUNT(*) FROM " + TABLE_RESULT + " WHERE mock_id=? AND status=2", mockId) > 0;
    }

    public boolean isOfflineResultAvailable() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_RESULT + " WHERE status=2", null)) {
            // True when at least one attempt of any test is waiting for upload.
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    public List<PaidResult> fetchPaidResultWaitForSubmit() {
        // These are the attempts with status 2. resultIsSynced does not change the status, so a
        // synced row still appears here until it is deleted or saved again with another status.
        return queryResults("status=2");
    }

    public void deletePaidResult(long id) {
        getWritableDatabase().delete(TABLE_RESULT, "id=?", new String[]{String.valueOf(id)});
    }

    public void resultIsSynced(int id) {
        ContentValues values = new ContentValues();
        // Only the is_sync flag changes; status and JSON stay as they were.
        values.put("is_sync", 1);
        getWritableDatabase().update(TABLE_RESULT, values, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Puts the test's sections (with questions) into the result in slot order, so section i
     * matches the result's answer list i.
     */
    public PaidResult updatePaidResult(PaidResult result, PaidMockTest mockTest) {
        // If either argument is null, the result comes back unchanged, and it may itself be null.
        if (result == null || mockTest == null) {
            return result;
        }
        List<PaidTestCat> cats = new ArrayList<>();
        // Categories that are null or have no questions are dropped, so slots cat1 and cat3 with
        // questions around an empty cat2 give a two-item list.
        for (PaidTestCat cat : getCats(mockTest)) {
            if (cat != null && cat.getPaidQuestions() != null && cat.getPaidQuestions().size() > 0) {
                cats.add(cat);
            }
        }
        result.setTestCats(cats);
        return result;
    }

    public PaidTestCat insertQueListForResult(int secId, int mockId) {
        // Reads the stored test; the method returns null when the test is not downloaded or has no
        // section with secId.
        PaidMockTest mockTest = fetchPaidMock(mockId);
        return mockTest != null ? getCat(mockTest, secId) : null;
    }

    /** The test's category with this section id, or null. */
    public static PaidTestCat getCat(PaidMockTest mockTest, int secId) {
        for (PaidTestCat cat : getCats(mockTest)) {
            // The first slot with a matching id wins, and null slots are skipped.
            if (cat != null && cat.getId() == secId) {
                return cat;
            }
        }
        return null;
    }

    private static PaidTestCat[] getCats(PaidMockTest t) {
        // Always returns ten slots in order cat1 to cat10, with null entries kept, so every loop
        // over it must check for null.
        return new PaidTestCat[]{t.getCat1(), t.getCat2(), t.getCat3(), t.getCat4(), t.getCat5(),
                t.getCat6(), t.getCat7(), t.getCat8(), t.getCat9(), t.getCat10()};
    }

    // ---- bookmarks

    public boolean isBookmarked(int queId, int mockId, int secId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_BOOKMARK
                + " WHERE que_id=? AND mock_id=? AND sec_id=?", new String[]{String.valueOf(queId),
                String.valueOf(mockId), String.valueOf(secId)})) {
            // Because of the UNIQUE constraint, the count is always 0 or 1.
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    /**
     * Removes the bookmark when present, otherwise stores the question with the time now.
     */
    public void toggleBookmark(PaidQuestion question, int mockId, int secId, String secName) {
        String[] args = {String.valueOf(question.getId()), String.valueOf(mockId), String.valueOf(secId)};
        SQLiteDatabase db = getWritableDatabase();
        // A delete that removes a row means the bookmark existed, so the toggle ends there;
        // otherwise a fresh row is inserted.
        if (db.delete(TABLE_BOOKMARK, "que_id=? AND mock_id=? AND sec_id=?", args) > 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("que_id", question.getId());
        values.put("mock_id", mockId);
        values.put("sec_id", secId);
        values.put("sec_name", secName);
        // The whole question is kept as JSON, and deletePaidMock does not touch this table, so a
        // bookmark outlives deletion of its test.
        values.put("json", gson.toJson(question));
        // With Locale.US the digits stay ASCII, and this yyyy-MM-dd HH:mm:ss text sorts in time
        // order as a plain string.
        values.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        db.insert(TABLE_BOOKMARK, null, values);
    }

    public ArrayList<PaidQuestion> fetchBookmarks() {
        ArrayList<PaidQuestion> list = new ArrayList<>();
        // Newest bookmark first, ordered by autoincrement id.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json, mock_id, sec_id, sec_name, created_at FROM "
                + TABLE_BOOKMARK + " ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                PaidQuestion question = gson.fromJson(c.getString(0), PaidQuestion.class);
                if (question != null) {
                    // Test, section and time come from the columns and replace whatever the
                    // question JSON held for them.
                    question.setMockId(c.getInt(1));
                    question.setSecId(c.getInt(2));
                    question.setSecName(c.getString(3));
                    question.setCreatedAt(c.getString(4));
                    list.add(question);
                }
            }
        }
        return list;
    }

    // ---- formatting

    private int count(String sql, int arg) {
        // The single argument is bound as text, and an empty cursor counts as 0.
        try (Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(arg)})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public String getDate(long ms) {
        // Day-month-year with a two-digit day and month; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(ms));
    }

    /**
     * Milliseconds as "mm:ss min" (negative counts as zero).
     */
    public String timeTaken(long ms) {
        ms = Math.max(0, ms);
        // Example: 125000 ms gives 2 minutes, then 125 − 120 = 5 seconds, so the text is "02:05
        // min"; 100 minutes prints as "100:00 min" because %02d only pads and never cuts.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(ms);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(Locale.US, "%02d:%02d min", minutes, seconds);
    }

    /**
     * Drops paragraph tags and surrounding whitespace, so fromHtml adds no spacing.
     */
    public String removePadding(String html) {
        if (html == null) {
            return null;
        }
        // Only the exact lowercase <p> and </p> tags are removed, so an opening tag with
        // attributes stays; a null input returns null.
        return html.replace("<p>", "").replace("</p>", "").trim();
    }
}
