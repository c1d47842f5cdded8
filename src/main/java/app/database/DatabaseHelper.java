/*
 * Stores and reads the app's offline content in one SQLite file: books, subjects, categories,
 * sub-categories, daily updates, quotes, important info, notifications and test results. Writes
 * are update-then-insert upserts keyed on the row id. Reads rebuild model objects into a temporary
 * list, optionally add a single ad marker (modelId 1), then copy the result into the caller's
 * list. All methods share the static database handle. callDBFunction is the only place here that
 * assigns it while it is still null, and most methods call isOpen() on it before anything else, so
 * callDBFunction must have run at least once before any other call. Schema changes go through a
 * fall-through onUpgrade switch that brings any older file up to the current version.
 */
package app.database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.helper.util.Logger;
import com.pelvivik.util.PDFFileUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.helper.util.BaseDatabaseHelper;
import letest.ncertbooks.model.AllIds;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.NotificationItem;
import letest.ncertbooks.model.NotificationModel;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.model.ResultBean;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.json.JSONObject;

public class DatabaseHelper extends BaseDatabaseHelper {
    public static String catIdColumn = "cat_id";
    public static String idColumn = "id";
    protected static String titleColumn = "title";
    private static String categoryTypeColumn = "category_type";
    private static String rankingColumn = "ranking";
    private static String languageIdColumn = "language_id";
    private static String videoPlaylistIdsColumn = "video_playlist_ids";
    private static String otherPropertiesColumn = "other_properties";
    protected static String subCatIdColumn = "sub_cat_id";
    private static String isReadColumn = "is_read";
    private static String baseUrlPrefixColumn = "base_url_prefix";
    private static String dailyUpdatesTable = "daily_updates";
    private static String descriptionColumn = "des";
    private static String updateAtColumn = "update_at";
    private static String favColumn = "fav";
    private static String statusColumn = "status";
    private static String imagePathColumn = "image_path";
    private static String downloadTimeColumn = "download_time";
    private static String downloadPathColumn = "download_path";
    /**
     * Value of the is_dwonload column that marks a book as downloaded. loadBooks uses it both to
     * list every downloaded book and, compared as the literal 3, as its fallback downloaded check
     * when no storage file list is available.
     */
    public static int downloadedStatus = 3;
    /**
     * Process-wide singleton returned by getInstance. getDB and openDataBase replace it with a
     * fresh helper built on the app-wide context when getWritableDatabase returns null.
     */
    @SuppressLint("StaticFieldLeak")
    private static DatabaseHelper instance;
    public static String mockTestIdColumn = "mock_test_id";
    /**
     * Shared handle used by every query and write in this class. Most public methods reopen it
     * through openDataBase when it is closed. Some use it directly: loadCategories,
     * loadCategoriesSorted, saveCategories, upsertSubCategory, isUuidAbsent, getResultList,
     * loadSubjects and markDownloadedSubjects.
     */
    protected static SQLiteDatabase database;
    private final String logTag = "DatabaseHelper";
    private String emptyText = "";
    private String subjectsTable = "subjects";
    private String primaryKeyColumn = "id";
    private String classIdColumn = "class_id";
    private String subjectsTitleColumn = "title";
    private String booksTable = "books";
    private String pdfColumn = "pdf";
    private String updatedAtColumn = "updated_at";
    private String isDownloadedColumn = "is_dwonload";
    private String subjectIdColumn = "subject_id";
    private String viewCountColumn = "view_count";
    private String mainQuoteTable = "main_quote";
    private String hindiColumn = "hindi";
    private String englishColumn = "english";
    private String modifyTimeColumn = "modify_time";
    private final String updatedAtKeyColumn = "updated_at";
    private String notificationTable = "notification";
    public int defaultLimit = 20;
    private String notificationListTable = "notification_list";
    /**
     * Full current books schema for fresh installs. Columns added later by onUpgrade
     * (download_time, download_path, base_url_prefix, view_count, ranking) are also listed here,
     * so new and upgraded files end up with the same columns.
     */
    private String createBooksTableSql = "CREATE TABLE IF NOT EXISTS books (  id          INTEGER PRIMARY KEY  NOT NULL ,  subject_id  INTEGER,  download_time  INTEGER DEFAULT 0,  title       VARCHAR,  pdf         VARCHAR,  download_path  VARCHAR,  updated_at  VARCHAR,  is_dwonload INTEGER DEFAULT 0,  status      INTEGER DEFAULT 0,  ranking       INTEGER DEFAULT (0) ,  view_count      INTEGER DEFAULT 0,  base_url_prefix  VARCHAR DEFAULT (null));";
    private String createDailyUpdatesTableSql = "CREATE TABLE IF NOT EXISTS daily_updates (   id          INTEGER PRIMARY KEY  NOT NULL ,   title       VARCHAR,   des         TEXT,   update_at   VARCHAR,   fav         INTEGER DEFAULT 0,   status      INTEGER DEFAULT 0,   view_count      INTEGER DEFAULT 0,   image_path  VARCHAR);";
    private String createMainQuoteTableSql = "CREATE TABLE IF NOT EXISTS main_quote (   id           INTEGER PRIMARY KEY  NOT NULL ,   hindi        VARCHAR,   english      VARCHAR,   modify_time  VARCHAR DEFAULT (null) ,   status       INTEGER);";
    private String createNotificationTableSql = "CREATE TABLE IF NOT EXISTS notification (   id          INTEGER PRIMARY KEY  NOT NULL ,   cat_id      INTEGER DEFAULT (null) ,   title       VARCHAR,   is_read     INTEGER DEFAULT (0) ,   updated_at  VARCHAR DEFAULT (null) ,   status      INTEGER,   sub_cat_id  INTEGER);";
    private String createSubjectsTableSql = "CREATE TABLE IF NOT EXISTS subjects (   id INTEGER   PRIMARY KEY  NOT NULL ,   class_id     INTEGER,   title        VARCHAR DEFAULT (null) ,   other_properties        VARCHAR DEFAULT (null) ,   view_count       INTEGER DEFAULT (0) ,   ranking       INTEGER DEFAULT (0) ,   status       INTEGER DEFAULT (0) );";
    /**
     * notification_list is the only table besides result with an AUTOINCREMENT id. Its updated_at
     * is an INTEGER holding epoch milliseconds, not a date string as in notification.
     * countRecentUnread compares against it numerically, and loadNotificationItems formats it with
     * getDate.
     */
    private String createNotificationListTableSql = "CREATE TABLE IF NOT EXISTS " + this.notificationListTable + " (   id          INTEGER PRIMARY KEY AUTOINCREMENT ,   notification_id INTEGER DEFAULT (0),   title       VARCHAR,   is_read     INTEGER DEFAULT (0) ,   updated_at  INTEGER ,   item_id  INTEGER DEFAULT (0),   json_data   VARCHAR DEFAULT (null) ,   uuid   VARCHAR DEFAULT (null) ,   type     INTEGER DEFAULT (0) );";
    private String totalQuestionsColumn = "total_que";
    private String skipQuestionsColumn = "skip_que";
    private String correctAnswersColumn = "correct_ans";
    private String wrongAnswersColumn = "wrong_ans";
    private String timeInitColumn = "time_init";
    private String timeFinishColumn = "time_finish";
    private String uuidColumn = "uuid";
    private String createCategoryTableSql = "CREATE TABLE IF NOT EXISTS category (   id INTEGER   PRIMARY KEY  NOT NULL ,   cat_id INTEGER,   status INTEGER DEFAULT (0) ,   ranking       INTEGER DEFAULT (0) ,   view_count       INTEGER DEFAULT (0) ,   title VARCHAR );";
    private String importantInfoTable = "important_info";
    private String importantInfoDescriptionColumn = "description";
    private String createImportantInfoTableSql = "CREATE TABLE IF NOT EXISTS important_info (   id INTEGER   PRIMARY KEY  NOT NULL ,   cat_id INTEGER,   title VARCHAR,    description VARCHAR,    updated_at VARCHAR,    fav         INTEGER DEFAULT 0,   status INTEGER);";
    /**
     * time_init and time_finish hold epoch-millisecond values as text; getResultList parses them
     * with Long.parseLong. A time_finish of 0, the column default, is how an unfinished test is
     * recognised.
     */
    private String createResultTableSql = "CREATE TABLE IF NOT EXISTS result (    id           INTEGER PRIMARY KEY AUTOINCREMENT,    title        VARCHAR,    data         VARCHAR,    cat_id       INTEGER,    total_que    INTEGER,    skip_que     INTEGER,    correct_ans  INTEGER,    wrong_ans    INTEGER,    time_init    VARCHAR,    time_finish  VARCHAR DEFAULT (0),    mock_test_id INTEGER);";
    private String categoryListTable = "category_list";
    protected String subCatNameColumn = "sub_cat_name";
    /**
     * category_list has no primary key, so nothing at the database level stops duplicate rows.
     */
    private String createCategoryListTableSql = "CREATE TABLE IF NOT EXISTS category_list (    cat_id       INTEGER,    sub_cat_id   INTEGER,    sub_cat_name VARCHAR,    ranking       INTEGER DEFAULT (0) ,    order_id     INTEGER);";
    private String subCategoryListTable = "sub_category_list";
    private String isLeafCategoryColumn = "is_leaf_category";
    private String isContentColumn = "is_content";
    private String isActiveColumn = "is_active";
    /**
     * sub_category_list has no primary key either. upsertSubCategory identifies a row by the
     * (cat_id, sub_cat_id) pair and queries for it first, so that repeated saves update the row
     * instead of duplicating it.
     */
    private String createSubCategoryListTableSql = "CREATE TABLE IF NOT EXISTS sub_category_list (    cat_id       INTEGER,    sub_cat_id   INTEGER,    title VARCHAR,    image_path VARCHAR,    category_type   INTEGER DEFAULT 0,    ranking   INTEGER DEFAULT 0,    is_content   INTEGER DEFAULT 0,    is_leaf_category   INTEGER DEFAULT 0,    is_active   INTEGER DEFAULT 0,    language_id   INTEGER DEFAULT 0,    video_playlist_ids VARCHAR,    other_properties VARCHAR,    view_count   INTEGER DEFAULT 0,    updated_at VARCHAR);";
    /**
     * Created lazily by getDate and then reused for every later call.
     */
    protected SimpleDateFormat dateFormat;

    @Override
    public String timeTaken(long millis) {
        // Splits the duration into whole minutes and the leftover seconds. For example, 125000 ms
        // gives 2 minutes and 125 - 120 = 5 seconds, formatted as "02 min, 05 sec". Values of 100
        // minutes or more simply print with more digits.
        return String.format("%02d min, %02d sec", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))});
    }

    @Override
    public String getDate(long milliSeconds) {
        // The pattern is built once per helper with Locale.US, so month names and the AM/PM marker
        // come out in English on every device. The time zone is the device default, and the hour
        // uses the 12-hour clock.
        if (this.dateFormat == null) {
            this.dateFormat = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.US);
        }
        Date d = new Date(milliSeconds);
        return this.dateFormat.format(d);
    }

    /**
     * Returns the cached helper, creating it on first use with the given context. getDB and
     * openDataBase may later swap the cached instance, so callers that keep an old reference can
     * end up holding a different helper than getInstance returns.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        // Opens the file ncertdb.sqlite at schema version 19. onUpgrade has cases up to 18, so any
        // further increase of this number needs a matching new case ahead of its break. It also
        // needs the CREATE strings updated, because onCreate never runs the upgrade steps.
        super(context, "ncertdb.sqlite", null, 19);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // The framework runs this on every connection before onCreate or onUpgrade, so foreign-key
        // enforcement applies to all work done through this helper.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The superclass's own setup runs first, then each table is created. Every statement uses
        // IF NOT EXISTS, so running it against a file that already has the table changes nothing.
        // createBaseTableSql is inherited and creates the base class's table.
        super.onCreate(db);
        db.execSQL(this.createBooksTableSql);
        db.execSQL(this.createDailyUpdatesTableSql);
        db.execSQL(this.createMainQuoteTableSql);
        db.execSQL(this.createNotificationTableSql);
        db.execSQL(this.createNotificationListTableSql);
        db.execSQL(this.createSubjectsTableSql);
        db.execSQL(this.createCategoryTableSql);
        db.execSQL(this.createResultTableSql);
        db.execSQL(this.createImportantInfoTableSql);
        db.execSQL(this.createCategoryListTableSql);
        db.execSQL(this.createSubCategoryListTableSql);
        db.execSQL(createBaseTableSql);
    }

    @Override
    public void callDBFunction(Callable<Void> voidCallable) {
        try {
            // Assigns the shared handle and runs the callable inside one transaction. If the
            // callable throws, setTransactionSuccessful is skipped, so endTransaction in the catch
            // rolls every write back. The exception is printed and not rethrown, so callers cannot
            // tell that the work failed.
            database = getDB();
            database.beginTransaction();
            voidCallable.call();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            database = getDB();
            database.endTransaction();
        }
    }

    private SQLiteDatabase getDB() {
        // Fetches the writable handle. When it is null, only the static singleton is rebuilt on
        // the application context; the value returned is still this helper's handle.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            instance = new DatabaseHelper(AppComponent.getInstance());
        }
        return db;
    }

    private SQLiteDatabase openDataBase() {
        // Same singleton rebuild as getDB. The returned handle comes from a second
        // getWritableDatabase call, made after the null check.
        if (getWritableDatabase() == null) {
            instance = new DatabaseHelper(AppComponent.getInstance());
        }
        return getWritableDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The cases fall through with no break until case 18. Execution starts at the old
        // version's case and runs every later step, so a file at version 5 gets the steps for 5,
        // 6, 7 and so on through 18. From case 7 on, each statement sits in its own try. That way
        // an ALTER on a column that already exists only prints an error, and the remaining steps
        // still run.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
                // Versions 1 to 3 receive every base table. IF NOT EXISTS leaves tables that
                // already exist untouched and creates only the missing ones.
                db.execSQL(this.createBooksTableSql);
                db.execSQL(this.createDailyUpdatesTableSql);
                db.execSQL(this.createMainQuoteTableSql);
                db.execSQL(this.createNotificationTableSql);
                db.execSQL(this.createSubjectsTableSql);
                db.execSQL(this.createCategoryTableSql);
                db.execSQL(this.createResultTableSql);
                db.execSQL(this.createImportantInfoTableSql);
            case 4:
                // Creates category_list and adds the data column to result tables that were
                // created without it.
                db.execSQL(this.createCategoryListTableSql);
                db.execSQL("ALTER TABLE result ADD COLUMN data VARCHAR");
            case 5:
                db.execSQL("ALTER TABLE books ADD COLUMN download_time INTEGER DEFAULT 0");
            case 6:
                // Runs a profile migration held in SupportUtil, and only on upgrades from version
                // 6 or lower.
                SupportUtil.migrateUserProfileSelfStudyToTopCoaching();
            case 7:
                try {
                    db.execSQL(this.createSubCategoryListTableSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 8:
                try {
                    db.execSQL("ALTER TABLE books ADD COLUMN download_path VARCHAR");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            case 9:
                try {
                    db.execSQL("ALTER TABLE sub_category_list ADD COLUMN video_playlist_ids VARCHAR");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE sub_category_list ADD COLUMN other_properties VARCHAR");
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            case 10:
                try {
                    db.execSQL("ALTER TABLE books ADD COLUMN base_url_prefix VARCHAR DEFAULT (null)");
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            case 11:
                try {
                    db.execSQL("ALTER TABLE books ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                try {
                    // From here on, several steps catch only SQLException. Any other runtime
                    // exception from execSQL leaves onUpgrade, and the remaining steps are
                    // skipped.
                    db.execSQL("ALTER TABLE " + this.subjectsTable + " ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (SQLException e7) {
                    e7.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE " + dailyUpdatesTable + " ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (SQLException e8) {
                    e8.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE " + this.subCategoryListTable + " ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (SQLException e9) {
                    e9.printStackTrace();
                }
            case 12:
                try {
                    db.execSQL("ALTER TABLE category ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (SQLException e10) {
                    e10.printStackTrace();
                }
            case 13:
                try {
                    db.execSQL(createBaseTableSql);
                } catch (SQLException e11) {
                    e11.printStackTrace();
                }
            case 14:
                try {
                    db.execSQL("ALTER TABLE " + this.subjectsTable + " ADD COLUMN other_properties VARCHAR DEFAULT (null)");
                } catch (SQLException e12) {
                    e12.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE " + this.subjectsTable + " ADD COLUMN ranking INTEGER DEFAULT 0");
                } catch (SQLException e13) {
                    e13.printStackTrace();
                }
            case 15:
            // Upgrades from 15 or 16 create notification_list and copy the old notification rows
            // into it. The copy is in its own try, so a failed migration does not stop the column
            // additions for 17 and 18.
            case 16:
                try {
                    db.execSQL(this.createNotificationListTableSql);
                } catch (SQLException e14) {
                    e14.printStackTrace();
                }
                try {
                    // The open db is passed down instead of using the shared field. onUpgrade runs
                    // inside getWritableDatabase, and calling that method again from here would be
                    // a recursive open, which the framework rejects.
                    migrateNotifications(db);
                } catch (SQLException e15) {
                    e15.printStackTrace();
                }
            case 17:
                try {
                    db.execSQL("ALTER TABLE " + this.booksTable + " ADD COLUMN ranking INTEGER DEFAULT 0");
                } catch (SQLException e16) {
                    e16.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE " + "category" + " ADD COLUMN ranking INTEGER DEFAULT 0");
                } catch (SQLException e17) {
                    e17.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE " + this.categoryListTable + " ADD COLUMN ranking INTEGER DEFAULT 0");
                } catch (SQLException e18) {
                    e18.printStackTrace();
                }
            case 18:
                try {
                    // Files upgraded from 18 get the uuid column that the fresh-install statement
                    // already declares. deleteNotification, isUuidAbsent and markNotificationRead
                    // look rows up by it.
                    db.execSQL("ALTER TABLE " + this.notificationListTable + " ADD COLUMN uuid   VARCHAR DEFAULT (null)");
                } catch (SQLException e19) {
                    e19.printStackTrace();
                }
                break;
        }
    }

    private void migrateNotifications(SQLiteDatabase db) {
        // Runs at most once per install, guarded by a preference flag. The flag is written after
        // the outer try, so it is set even when the query or the copy fails, and the copy is then
        // not attempted again.
        if (!AppPreferences.getBoolean(AppComponent.getContext(), "migrate_old_notification_data")) {
            // Old updated_at values are day strings in dd-MM-yyyy form. Parsing one gives local
            // midnight of that day, and its millisecond count becomes the new INTEGER updated_at.
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            try {
                // Reads every old row, oldest id first, so the new AUTOINCREMENT ids keep the same
                // relative order.
                Cursor cursor = db.query(this.notificationTable, null, null, null, null, null, idColumn + " ASC");
                ArrayList<NotificationModel> list = new ArrayList();
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        NotificationModel model = new NotificationModel();
                        model.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                        model.setCatID(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                        model.setSubCatId(cursor.getInt(cursor.getColumnIndex(subCatIdColumn)));
                        model.setRead(cursor.getInt(cursor.getColumnIndex(isReadColumn)) != 0);
                        model.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                        model.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                        list.add(model);
                    } while (cursor.moveToNext());
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    if (list.size() > 0) {
                        for (NotificationModel model2 : list) {
                            try {
                                // Each row has its own try. A date that does not parse drops only
                                // that notification; the rest are still copied.
                                long time_long = format.parse(model2.getUpdated_at()).getTime();
                                // The old id goes into both notification_id and item_id, and the
                                // type is fixed at 2. That means markNotificationRead and
                                // deleteNotification can find migrated rows through either column
                                // even though they carry no uuid.
                                insertNotificationRow(model2.getId(), 2, model2.getTitle(), notificationToJson(model2), model2.getId(), "" + time_long, model2.isRead(), db);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            AppPreferences.putBoolean(AppComponent.getContext(), "migrate_old_notification_data", true);
        }
    }

    /**
     * Uses insertOrThrow so that a constraint failure reaches the catch and is logged, instead of
     * showing up only as a -1 return. No uuid is written, so rows made here can only be matched by
     * notification_id or item_id later.
     */
    private void insertNotificationRow(int notificationId, int type, String title, String jsonData, int itemId, String date, boolean isRead, SQLiteDatabase database) {
        try {
            ContentValues valuesUpdate = new ContentValues();
            valuesUpdate.put("notification_id", Integer.valueOf(notificationId));
            valuesUpdate.put(titleColumn, title);
            valuesUpdate.put("updated_at", date);
            valuesUpdate.put("type", Integer.valueOf(type));
            valuesUpdate.put("json_data", jsonData);
            valuesUpdate.put("item_id", Integer.valueOf(itemId));
            valuesUpdate.put(isReadColumn, Integer.valueOf(isRead ? 1 : 0));
            database.insertOrThrow(this.notificationListTable, null, valuesUpdate);
            Log.e(this.logTag, "successfully inserted row");
        } catch (Exception e) {
            Log.e(this.logTag, "" + e);
            e.printStackTrace();
        }
    }

    private String notificationToJson(NotificationModel notificationModel) {
        // Builds the json_data payload for a migrated notification: sound 0, sub_cat_id, cat_id,
        // id, title and type 2. The type matches the value stored in the row's type column. putOpt
        // leaves out a key whose value is null, so a missing title simply produces no title entry.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("sound", Integer.valueOf(0));
            jsonObject.putOpt(subCatIdColumn, Integer.valueOf(notificationModel.getSubCatId()));
            // Under the plain "cat_id" key that handleNotificationJson reads.
            jsonObject.putOpt(catIdColumn, Integer.valueOf(notificationModel.getCatID()));
            jsonObject.putOpt(idColumn, Integer.valueOf(notificationModel.getId()));
            jsonObject.putOpt(titleColumn, notificationModel.getTitle());
            jsonObject.putOpt("type", Integer.valueOf(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Joins each subject of the class to its books and marks a subject model as downloaded when
     * any of its books' pdf names is in storageFiles. It returns true when at least one such match
     * was found. When storageFiles is null or empty, nothing is marked and the result is false.
     */
    private boolean markDownloadedSubjects(int classId, List<String> storageFiles, ArrayList<SubjectModel> subjectModels) {
        ArrayList<String> unique_titles = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT a.*,b." + this.pdfColumn + " FROM " + this.subjectsTable + " a INNER JOIN " + this.booksTable + " b ON a." + this.primaryKeyColumn + "=b." + this.subjectIdColumn + " WHERE a." + this.classIdColumn + "=?", new String[]{String.valueOf(classId)});

        boolean result = false;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // The negated condition lets a row through only when storageFiles is non-empty,
                // contains this book's pdf, and the subject title has not been handled yet. A
                // subject with several downloaded books is therefore processed once.
                if (!(storageFiles == null || storageFiles.size() <= 0 || !storageFiles.contains(cursor.getString(cursor.getColumnIndex(this.pdfColumn))) || unique_titles.contains(cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn))))) {
                    unique_titles.add(cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn)));
                    Iterator<SubjectModel> it = subjectModels.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SubjectModel subjectModel = it.next();
                        // The model is matched by title, case-insensitively, not by id, and only
                        // the first model with that title is flagged. Ad markers have no title and
                        // are skipped by the isEmpty check.
                        if (!TextUtils.isEmpty(subjectModel.getTitle()) && subjectModel.getTitle().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn)))) {
                            subjectModel.setisDownloaded(true);
                            break;
                        }
                    }
                    result = true;
                }
            } while (cursor.moveToNext());
        }
        return result;
    }

    /**
     * Loads every notification_list row, newest id first, into NotificationItem objects. The
     * caller's list is replaced only when at least one row exists, so an empty table leaves it as
     * it was.
     */
    public void loadNotificationItems(ArrayList<NotificationItem> notifications) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        Cursor cursor = database.query(this.notificationListTable, null, null, null, null, null, idColumn + " DESC");
        ArrayList<NotificationItem> list = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        NotificationItem item = new NotificationItem();
                        item.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                        item.setNotificationId(cursor.getInt(cursor.getColumnIndex("notification_id")));
                        item.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
                        item.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                        item.setUuid(cursor.getString(cursor.getColumnIndex(this.uuidColumn)));
                        item.setJsonData(cursor.getString(cursor.getColumnIndex("json_data")));
                        item.setNotificationType(cursor.getInt(cursor.getColumnIndex("type")));
                        item.setRead(cursor.getInt(cursor.getColumnIndex(isReadColumn)) != 0);
                        // Each date conversion has its own try. A value that cannot be read leaves
                        // updatedAt unset but still keeps the item.
                        try {
                            item.setUpdatedAt(getDate(cursor.getLong(cursor.getColumnIndex("updated_at"))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // body is copied out of the stored JSON only when that key holds a
                        // non-empty string. Items whose payload lacks it keep the model's own
                        // default body.
                        if (!TextUtils.isEmpty(item.getJsonDataObject().optString("body"))) {
                            item.setBody(item.getJsonDataObject().optString("body"));
                        }
                        list.add(item);
                    } while (cursor.moveToNext());
                    notifications.clear();
                    notifications.addAll(list);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public int countRecentUnread() {
        try {
            if (!database.isOpen()) {
                database = openDataBase();
            }
            // 604800000 ms is 7 days (7 x 24 x 60 x 60 x 1000). The count covers unread rows whose
            // updated_at is newer than now minus one week. For example, a row saved 8 days ago is
            // not counted even if unread. Any exception, or no matching rows, gives 0.
            Cursor unreadCursor = database.query(this.notificationListTable, null, "updated_at > " + (System.currentTimeMillis() - 604800000) + " AND " + isReadColumn + " = 0", null, null, null, idColumn + " DESC");
            if (unreadCursor != null && unreadCursor.getCount() > 0 && unreadCursor.moveToFirst()) {
                int count = unreadCursor.getCount();
                try {
                    unreadCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return count;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return 0;
    }

    public boolean deleteNotification(String uuid, int itemId) {
        boolean result = true;
        int deleted = 0;
        try {
            if (!database.isOpen()) {
                database = openDataBase();
            }
            // Tries the uuid match first. It falls back to notification_id only when no uuid was
            // given or the uuid removed nothing, and only for a positive itemId, which despite its
            // name is compared with notification_id. The method returns true only when at least
            // one row was deleted.
            if (!TextUtils.isEmpty(uuid)) {
                deleted = database.delete(this.notificationListTable, this.uuidColumn + "=?", new String[]{uuid});
            }
            if (deleted < 1 && itemId > 0) {
                deleted = database.delete(this.notificationListTable, "notification_id=" + itemId, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deleted <= 0) {
            result = false;
        }
        return result;
    }

    public boolean deleteNotificationByItem(int itemId) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            // Removes every notification row tied to this content item. It then sets the daily
            // update's fav to 2, which loadDailyUpdates' regular query filters out, so the item
            // also leaves the daily list. The method returns true on both the success and the
            // exception path.
            database.delete(this.notificationListTable, "item_id=" + itemId, null);
            setDailyUpdateFav(2, itemId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public boolean isUuidAbsent(String uuid) {
        // String.valueOf turns a null uuid into the four-letter string "null", so a null argument
        // looks for that literal value. The method returns true when no row matches.
        Cursor cursor = database.query(this.notificationListTable, null, this.uuidColumn + "=?", new String[]{String.valueOf(uuid)}, null, null, null);
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            return true;
        }
        return false;
    }

    private void markItemRead(int id) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            ContentValues notificationValues = new ContentValues();
            notificationValues.put(isReadColumn, 1);
            // Marks read every notification row pointing at this content item.
            // loadDailyUpdateDetail calls it, so opening an update clears its notifications from
            // the unread count.
            database.update(this.notificationListTable, notificationValues, "item_id=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markNotificationRead(String uuid, int notificationId, JSONObject data) {
        int update;
        if (!database.isOpen()) {
            database = openDataBase();
        }
        ContentValues values = new ContentValues();
        values.put(isReadColumn, 1);
        try {
            // Tries three matches in turn, each only when the previous one changed nothing: uuid,
            // then notification_id, then item_id. The item_id step runs only when the payload has
            // type 2 and an id above 0. For example, a migrated row has no uuid but
            // notification_id = item_id = its old id, so it is found by the second step.
            update = database.update(this.notificationListTable, values, this.uuidColumn + "=?", new String[]{String.valueOf(uuid)});
            Logger.e("updateNotificationReadStatus UUID : " + update);
            if (update <= 0) {
                update = database.update(this.notificationListTable, values, "notification_id=" + notificationId, null);
                Logger.e("updateNotificationReadStatus notificationId : " + notificationId);
                if (update < 1) {
                    try {
                        // A null data object throws here; the inner catch absorbs it, and the
                        // third match is skipped.
                        int itemId = data.optInt("id", 0);
                        int type = data.optInt("type");
                        if (itemId > 0 && type == 2) {
                            update = database.update(this.notificationListTable, values, "item_id=" + itemId, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public String removePadding(String data) {
        // Removes every CR LF pair, then the paragraph tags. For example, "<p>Hi</p>\r\n" becomes
        // "Hi". Closing tags are stripped only when an opening "<p>" is present, and null is
        // returned as is.
        if (data != null) {
            if (data.contains("\r\n")) {
                data = data.replaceAll("\r\n", "");
            }
            if (data.contains("<p>")) {
                return data.replaceAll("<p>", "").replaceAll("</p>", "");
            }
        }
        return data;
    }

    /**
     * Builds the book list for a subject or the list of downloaded books. The return value is true
     * only when a storage file list was used and at least one book's pdf name appears in it.
     */
    public boolean loadBooks(boolean shouldShowAd, ArrayList<SubjectModel> subjectModels, int subjectId, boolean isDownloaded, boolean shouldCheckFromStorage) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        ArrayList<SubjectModel> subjectModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        boolean hasDownloaded = false;
        // Books are ordered by ranking, lowest first; books with equal ranking appear newest id
        // first.
        String orderBy = rankingColumn + " ASC," + this.primaryKeyColumn + " DESC";
        // Three query modes. Normal mode lists all books of the subject. Downloaded mode with a
        // subject also lists all books of the subject, and the loop later keeps only the
        // downloaded ones. Downloaded mode with subject 0 lists books whose is_dwonload equals
        // downloadedStatus, across every subject.
        if (!isDownloaded) {
            cursor = database.query(this.booksTable, null, this.subjectIdColumn + "=?", new String[]{"" + subjectId}, null, null, orderBy);
        } else if (subjectId != 0) {
            cursor = database.query(this.booksTable, null, this.subjectIdColumn + "=?", new String[]{"" + subjectId}, null, null, orderBy);
        } else {
            cursor = database.query(this.booksTable, null, this.isDownloadedColumn + "=?", new String[]{"" + downloadedStatus}, null, null, orderBy);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int adShown = 0;
            int position = 0;
            int counter = 0;
            List<String> downloadedFiles = null;
            if (shouldCheckFromStorage) {
                downloadedFiles = PDFFileUtil.getStorageFileList(AppComponent.getInstance());
            }
            do {
                // position starts at 0, so when ads are enabled the marker goes in before the
                // first book. After that, shouldShowAd refuses further slots. In downloaded mode
                // this marker is added before the book is filtered, so it can appear even when no
                // book passes.
                if (position % 8 == 0 && shouldShowAd(shouldShowAd, adShown)) {
                    adShown++;
                    SubjectModel subjectModel = new SubjectModel();
                    subjectModel.setModelId(1);
                    subjectModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                    subjectModelArrayList.add(subjectModel);
                    position = 1;
                    if (isDownloaded) {
                        adShown = 1;
                    }
                } else {
                    position++;
                }
                // counter numbers every row read, including rows that downloaded mode later drops,
                // so the shown numbers can skip values.
                counter++;
                SubjectModel subjectModel2 = new SubjectModel();
                subjectModel2.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                subjectModel2.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                subjectModel2.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                subjectModel2.setCounter("" + counter);
                subjectModel2.setTitle(cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn)));
                subjectModel2.setPdf(cursor.getString(cursor.getColumnIndex(this.pdfColumn)));
                subjectModel2.setPdfPath(cursor.getString(cursor.getColumnIndex(baseUrlPrefixColumn)));
                // In the all-downloads listing, the title shown is the stored download_path, not
                // the book title.
                if (isDownloaded && subjectId == 0) {
                    subjectModel2.setTitle(cursor.getString(cursor.getColumnIndex(downloadPathColumn)));
                }
                subjectModel2.setUpdatedAt(cursor.getString(cursor.getColumnIndex(this.updatedAtColumn)));
                // When there is no usable storage file list, the stored is_dwonload value decides
                // (3 means downloaded). Otherwise presence of the pdf name on storage decides, and
                // only this branch can set the return value to true.
                if (downloadedFiles == null || downloadedFiles.size() <= 0) {
                    if (cursor.getInt(cursor.getColumnIndex(this.isDownloadedColumn)) != 3) {
                        subjectModel2.setisDownloaded(false);
                    } else {
                        subjectModel2.setisDownloaded(true);
                    }
                } else if (downloadedFiles.contains(subjectModel2.getPdf())) {
                    subjectModel2.setisDownloaded(true);
                    if (!hasDownloaded) {
                        hasDownloaded = true;
                    }
                } else {
                    subjectModel2.setisDownloaded(false);
                }
                if (isDownloaded) {
                    if (subjectModel2.getisDownloaded()) {
                        subjectModelArrayList.add(subjectModel2);
                    }
                } else {
                    subjectModelArrayList.add(subjectModel2);
                }
            } while (cursor.moveToNext());
            // The caller's list is always replaced, so a query with no rows leaves it empty. This
            // differs from the other loaders here.
            subjectModels.clear();
            subjectModels.addAll(subjectModelArrayList);
        } else {
            subjectModels.clear();
        }
        if (cursor != null) {
            cursor.close();
        }
        return hasDownloaded;
    }

    // Only the first ad slot is ever filled, and only when the flag is set.
    private boolean shouldShowAd(boolean shouldShowAd, int adShown) {
        return shouldShowAd && adShown < 1;
    }

    /**
     * Lists daily updates newest id first, either the favourites only or the regular feed for the
     * given categories.
     */
    @SuppressLint("Recycle")
    public void loadDailyUpdates(boolean shouldShowAd, ArrayList<DailyUpdatesModel> dailyUpdatesModels, int isFav, String catId) {
        Cursor cursor;
        if (!database.isOpen()) {
            database = openDataBase();
        }
        // isFav 1 returns rows whose fav is 1. Otherwise, rows with fav 2 are hidden, and status,
        // which holds each update's category id, must be in catId. catId is placed verbatim inside
        // IN ( ), so it must be a comma-separated list of numbers such as "3,5". When it equals
        // the list from SupportUtil.getDailyUpdateIds, the category filter is dropped entirely.
        if (isFav == 1) {
            cursor = database.query(dailyUpdatesTable, null, favColumn + " = " + isFav, null, null, null, idColumn + " DESC");
        } else {
            String query = favColumn + " != 2 AND " + statusColumn + " IN (" + catId + ")";
            if (!TextUtils.isEmpty(catId) && catId.equalsIgnoreCase(SupportUtil.getDailyUpdateIds())) {
                query = favColumn + " != 2";
            }
            cursor = database.query(dailyUpdatesTable, null, query, null, null, null, idColumn + " DESC");
        }
        ArrayList<DailyUpdatesModel> updatedModels = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int position = 0;
            int adShown = 0;
            do {
                DailyUpdatesModel dailyUpdateModel = new DailyUpdatesModel();
                dailyUpdateModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dailyUpdateModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                dailyUpdateModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                dailyUpdateModel.setCategory_id(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                dailyUpdateModel.setIsFav(cursor.getInt(cursor.getColumnIndex(favColumn)));
                dailyUpdateModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                dailyUpdateModel.setDescription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
                // The "" prefix turns a null column into the string "null" before
                // SupportUtil.convertTime sees it.
                dailyUpdateModel.setUpdatedAt(SupportUtil.convertTime("" + cursor.getString(cursor.getColumnIndex(updateAtColumn))));
                dailyUpdateModel.setImage(cursor.getString(cursor.getColumnIndex(imagePathColumn)));
                updatedModels.add(dailyUpdateModel);
                // Here the ad marker is added after the first update, not before it as in
                // loadBooks. position is 0 on the first row, so the marker follows item one, and
                // no other marker is ever added.
                if (position % 8 == 0 && shouldShowAd(shouldShowAd, adShown)) {
                    adShown++;
                    DailyUpdatesModel adModel = new DailyUpdatesModel();
                    adModel.setModelId(1);
                    adModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                    updatedModels.add(adModel);
                    position = 1;
                } else {
                    position++;
                }
            } while (cursor.moveToNext());
            // The caller's list is replaced only when the query returned rows.
            dailyUpdatesModels.clear();
            dailyUpdatesModels.addAll(updatedModels);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void loadDailyUpdateDetail(DailyUpdatesModel dailyUpdateModel, int id) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        // Notifications for this item are marked read before the content is loaded, even if no
        // daily update with this id exists.
        markItemRead(id);
        // id is the primary key, so the loop fills the model from at most one row. When no row
        // matches, the model keeps whatever values it already had.
        Cursor cursor = database.query(dailyUpdatesTable, null, this.primaryKeyColumn + " = " + id, null, null, null, idColumn + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                dailyUpdateModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dailyUpdateModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                dailyUpdateModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                dailyUpdateModel.setIsFav(cursor.getInt(cursor.getColumnIndex(favColumn)));
                dailyUpdateModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                dailyUpdateModel.setDescription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
                dailyUpdateModel.setUpdatedAt(SupportUtil.convertTime("" + cursor.getString(cursor.getColumnIndex(updateAtColumn))));
                dailyUpdateModel.setImage(cursor.getString(cursor.getColumnIndex(imagePathColumn)));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void loadCategories(boolean shouldShowAd, int subjectId, List<CategoryBean> categories) {
        // Lists category rows whose cat_id equals subjectId, newest id first, with one ad marker
        // after the first category when ads are enabled. The caller's list is replaced only when
        // rows were found.
        Cursor cursor = database.query("category", null, catIdColumn + " = " + subjectId, null, null, null, this.primaryKeyColumn + " DESC");
        List<CategoryBean> categoryBeans = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            categoryBeans = new ArrayList<>(cursor.getCount());
            int position = 0;
            int adShown = 0;
            do {
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                categoryBean.setCatId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                categoryBean.setStatus(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                categoryBean.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                categoryBeans.add(categoryBean);
                if (position % 8 == 0 && shouldShowAd(shouldShowAd, adShown)) {
                    adShown++;
                    CategoryBean categoryBean1 = new CategoryBean();
                    categoryBean1.setModelId(1);
                    categoryBean1.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                    categoryBeans.add(categoryBean1);
                    position = 1;
                } else {
                    position++;
                }
            } while (cursor.moveToNext());
        }
        if (categoryBeans != null && categoryBeans.size() > 0) {
            categories.clear();
            categories.addAll(categoryBeans);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void loadCategoriesSorted(boolean shouldShowAd, int subjectId, List<CategoryBean> categories) {
        // Same rows as loadCategories, but ordered by ranking and then newest id, with view counts
        // filled in and no ad marker added.
        Cursor cursor = database.query("category", null, catIdColumn + " = " + subjectId, null, null, null, rankingColumn + " ASC, " + this.primaryKeyColumn + " DESC");
        List<CategoryBean> categoryBeans = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            categoryBeans = new ArrayList<>(cursor.getCount());
            do {
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                categoryBean.setCatId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                categoryBean.setStatus(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                categoryBean.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                categoryBean.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                categoryBean.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                categoryBeans.add(categoryBean);
            } while (cursor.moveToNext());
        }
        if (categoryBeans != null && categoryBeans.size() > 0) {
            categories.clear();
            categories.addAll(categoryBeans);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Upserts each book under the given subject id: update by id first, insert when no row
     * changed. Only the listed columns are written, so an existing row keeps its is_dwonload,
     * download_path and download_time across a content refresh.
     */
    public void saveBooks(List<SubjectModel> subjectModels, int id) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            for (SubjectModel subject : subjectModels) {
                ContentValues valuesUpdate = new ContentValues();
                valuesUpdate.put(this.primaryKeyColumn, subject.getId());
                valuesUpdate.put(this.subjectsTitleColumn, subject.getTitle());
                valuesUpdate.put(this.pdfColumn, subject.getPdf());
                valuesUpdate.put(this.updatedAtColumn, subject.getUpdatedAt());
                valuesUpdate.put(viewCountColumn, Integer.valueOf(subject.getViewCount()));
                valuesUpdate.put(this.subjectIdColumn, Integer.valueOf(id));
                valuesUpdate.put(baseUrlPrefixColumn, subject.getPdfPath());
                valuesUpdate.put(rankingColumn, Integer.valueOf(subject.getRanking()));
                int rowsAffected = 0;
                try {
                    // A failing update counts as 0 rows changed, so the insert is still attempted.
                    rowsAffected = database.update(this.booksTable, valuesUpdate, this.primaryKeyColumn + "=" + subject.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rowsAffected == 0) {
                    try {
                        database.insertOrThrow(this.booksTable, null, valuesUpdate);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            Log.i(this.logTag, "" + ex.getMessage());
        }
    }

    /**
     * Adds placeholder rows with empty hindi and english text. getPendingQuoteIds later picks
     * these up for fetching, and loadQuotes skips them. insert returns -1 instead of throwing on
     * an id that already exists, so existing quotes keep their text.
     */
    public void insertMainQuoteIds(List<AllIds> quoteIds) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            for (AllIds quoteId : quoteIds) {
                ContentValues valuesUpdate = new ContentValues();
                valuesUpdate.put(this.primaryKeyColumn, quoteId.getId());
                valuesUpdate.put(this.hindiColumn, "");
                valuesUpdate.put(this.englishColumn, "");
                valuesUpdate.put(this.modifyTimeColumn, "");
                database.insert(this.mainQuoteTable, null, valuesUpdate);
            }
        } catch (Exception ex) {
            Log.i(this.logTag, "" + ex.getMessage());
        }
    }

    public void saveCategories(List<CategoryBean> homeModels, int catId) {
        // Upserts each category under the parent catId, keyed on id. Unlike the other save
        // methods, there is no isOpen check.
        for (CategoryBean categoryModel : homeModels) {
            ContentValues valuesUpdate = new ContentValues();
            valuesUpdate.put(idColumn, categoryModel.getId());
            valuesUpdate.put(catIdColumn, Integer.valueOf(catId));
            valuesUpdate.put(titleColumn, categoryModel.getTitle());
            valuesUpdate.put(statusColumn, Integer.valueOf(categoryModel.getStatus()));
            valuesUpdate.put(viewCountColumn, Integer.valueOf(categoryModel.getViewCount()));
            valuesUpdate.put(rankingColumn, Integer.valueOf(categoryModel.getRanking()));
            int rowsAffected = 0;
            try {
                rowsAffected = database.update("category", valuesUpdate, this.primaryKeyColumn + "=" + categoryModel.getId(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rowsAffected == 0) {
                try {
                    database.insert("category", null, valuesUpdate);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Upserts important-info rows keyed on id. fav is not written, so a user's favourite survives
     * a refresh. A single try surrounds the loop, so the first exception stops all remaining rows.
     */
    public void saveImportantInfo(List<HomeModel> homeModels) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            for (HomeModel homeModel : homeModels) {
                ContentValues valuesUpdate = new ContentValues();
                valuesUpdate.put(this.primaryKeyColumn, Integer.valueOf(homeModel.getId()));
                valuesUpdate.put(catIdColumn, Integer.valueOf(homeModel.getCategoryId()));
                valuesUpdate.put(titleColumn, homeModel.getTitle());
                valuesUpdate.put(this.importantInfoDescriptionColumn, homeModel.getDescription());
                valuesUpdate.put(this.updatedAtColumn, homeModel.getUpdatedAt());
                if (database.update(this.importantInfoTable, valuesUpdate, this.primaryKeyColumn + "=" + homeModel.getId(), null) == 0) {
                    database.insert(this.importantInfoTable, null, valuesUpdate);
                }
            }
        } catch (Exception ex) {
            Log.i(this.logTag, "" + ex.getMessage());
        }
    }

    /**
     * Files each sub-category under its own parent id, not under a common one.
     */
    public void upsertSubCategoriesByParent(List<ClassModel> classModels) {
        for (ClassModel classModel : classModels) {
            upsertSubCategory(classModel.getParentId(), classModel);
        }
    }

    /**
     * Files every given sub-category under the same catId.
     */
    public void upsertSubCategories(int catId, List<ClassModel> classModels) {
        for (ClassModel classModel : classModels) {
            upsertSubCategory(catId, classModel);
        }
    }

    private void upsertSubCategory(int catId, ClassModel classModel) {
        // Both ids are concatenated as numbers, and the same selection serves the existence check
        // and the later update.
        String selection = catIdColumn + "=" + catId + " AND " + subCatIdColumn + "=" + classModel.getId();
        Cursor cursor = database.query(this.subCategoryListTable, null, selection, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put(catIdColumn, Integer.valueOf(catId));
        values.put(subCatIdColumn, Integer.valueOf(classModel.getId()));
        values.put(titleColumn, classModel.getTitle());
        values.put(imagePathColumn, classModel.getImageUrl());
        values.put(categoryTypeColumn, Integer.valueOf(classModel.getType()));
        values.put(rankingColumn, Integer.valueOf(classModel.getRanking()));
        values.put(this.isLeafCategoryColumn, Integer.valueOf(classModel.getIsLeafCategory()));
        values.put(this.isContentColumn, Integer.valueOf(classModel.getIsContent()));
        values.put(this.isActiveColumn, Integer.valueOf(classModel.getIsActive()));
        values.put(languageIdColumn, Integer.valueOf(classModel.getLanguageId()));
        values.put(videoPlaylistIdsColumn, classModel.getVideoPlaylistIds());
        values.put(otherPropertiesColumn, classModel.getPropertyJson());
        values.put(viewCountColumn, Integer.valueOf(classModel.getViewCount()));
        // An empty cursor means the pair is new and is inserted. A failed insert is dropped
        // without any logging.
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            try {
                database.insertOrThrow(this.subCategoryListTable, null, values);
            } catch (Exception e) {
            }
        } else {
            try {
                database.update(this.subCategoryListTable, values, selection, null);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public ArrayList<ClassModel> getSubCategories(int catId, boolean isLeafCategory) {
        return getSubCategoryList(catId, isLeafCategory, null);
    }

    /**
     * Returns a new list, empty when nothing matches, ordered by ranking. With catIds, which must
     * be comma-separated numbers, rows under any of those parents are returned except those with
     * is_active 5. Without catIds, the leaf flag decides whether is_active 5 rows are excluded for
     * the single parent. is_active itself is not copied into the model.
     */
    public ArrayList<ClassModel> getSubCategoryList(int catId, boolean isLeafCategory, String catIds) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        String filter;
        if (TextUtils.isEmpty(catIds)) {
            if (isLeafCategory) {
                filter = catIdColumn + " = " + catId + " AND " + this.isActiveColumn + "!=5";
            } else {
                filter = catIdColumn + " = " + catId;
            }
        } else {
            filter = this.isActiveColumn + " != 5 AND " + catIdColumn + " IN (" + catIds + ")";
        }
        Cursor cursor = database.query(this.subCategoryListTable, null, filter, null, null, null, rankingColumn + " ASC");
        ArrayList<ClassModel> classModels = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ClassModel classModel = new ClassModel();
                classModel.setId(cursor.getInt(cursor.getColumnIndex(subCatIdColumn)));
                classModel.setParentId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                classModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                classModel.setImageUrl(cursor.getString(cursor.getColumnIndex(imagePathColumn)));
                classModel.setType(cursor.getInt(cursor.getColumnIndex(categoryTypeColumn)));
                classModel.setRanking(cursor.getInt(cursor.getColumnIndex(rankingColumn)));
                classModel.setIsLeafCategory(cursor.getInt(cursor.getColumnIndex(this.isLeafCategoryColumn)));
                classModel.setIsContent(cursor.getInt(cursor.getColumnIndex(this.isContentColumn)));
                classModel.setLanguageId(cursor.getInt(cursor.getColumnIndex(languageIdColumn)));
                classModel.setVideoPlaylistIds(cursor.getString(cursor.getColumnIndex(videoPlaylistIdsColumn)));
                classModel.setPropertyJson(cursor.getString(cursor.getColumnIndex(otherPropertiesColumn)));
                classModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                classModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                classModels.add(classModel);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return classModels;
    }

    /**
     * Loads important-info rows for the category, newest id first, optionally favourites only.
     * Rows with an empty title are always skipped. subjectsTitleColumn is simply "title" here.
     */
    @SuppressLint("Recycle")
    public void loadImportantInfo(ArrayList<HomeModel> importantInfoModels, int catId, boolean isFav) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        ArrayList<HomeModel> importantInfo = new ArrayList<>();
        Cursor cursor;
        if (!isFav) {
            cursor = database.query(this.importantInfoTable, null, this.subjectsTitleColumn + " != '' AND " + catIdColumn + "=" + catId, null, null, null, this.primaryKeyColumn + " DESC");
        } else {
            cursor = database.query(this.importantInfoTable, null, this.subjectsTitleColumn + " != '' AND " + catIdColumn + "=" + catId + " AND " + favColumn + "= 1", null, null, null, this.primaryKeyColumn + " DESC");
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                HomeModel importantModel = new HomeModel();
                importantModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                importantModel.setCategoryId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                importantModel.setFav(cursor.getInt(cursor.getColumnIndex(favColumn)));
                importantModel.setDescription(cursor.getString(cursor.getColumnIndex(this.importantInfoDescriptionColumn)));
                // The "" prefix turns a null title into the text "null". Rows with a NULL title do
                // pass the != '' filter, because SQL NULL comparisons never hold, but then... they
                // are excluded, since NULL != '' is not true.
                importantModel.setTitle("" + cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn)));
                importantModel.setUpdatedAt(SupportUtil.convertTime("" + cursor.getString(cursor.getColumnIndex(this.updatedAtColumn))));
                importantInfo.add(importantModel);
            } while (cursor.moveToNext());
            importantInfoModels.clear();
            importantInfoModels.addAll(importantInfo);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void setDailyUpdateFav(int fav, int id) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        ContentValues values = new ContentValues();
        values.put(favColumn, Integer.valueOf(fav));
        // fav 1 makes the update appear in loadDailyUpdates' favourites query. fav 2, as set by
        // deleteNotificationByItem, hides it from the regular feed, and any other value shows it
        // only there.
        database.update(dailyUpdatesTable, values, idColumn + "=" + id, null);
    }

    public void setImportantInfoFav(int fav, int id) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        ContentValues values = new ContentValues();
        values.put(favColumn, Integer.valueOf(fav));
        // fav 1 is the value loadImportantInfo's favourites mode looks for.
        database.update(this.importantInfoTable, values, idColumn + "=" + id, null);
    }

    @SuppressLint("Recycle")
    public void loadQuotes(ArrayList<QuoteData> quoteData) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        ArrayList<QuoteData> quotes = new ArrayList<>();
        // The filter on non-empty hindi text excludes the placeholders from insertMainQuoteIds.
        Cursor cursor = database.query(this.mainQuoteTable, null, this.hindiColumn + " != ''", null, null, null, this.primaryKeyColumn + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                QuoteData data = new QuoteData();
                data.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                // The two texts are joined with no separator, so "A" and "B" give "AB". A null
                // column adds the text "null".
                data.setText_data(cursor.getString(cursor.getColumnIndex(this.hindiColumn)) + cursor.getString(cursor.getColumnIndex(this.englishColumn)));
                data.setDateFormat("" + cursor.getString(cursor.getColumnIndex(this.modifyTimeColumn)));
                quotes.add(data);
            } while (cursor.moveToNext());
            quoteData.clear();
            quoteData.addAll(quotes);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public String[] getPendingQuoteIds() {
        String[] pendingQuoteIds;
        if (!database.isOpen()) {
            database = openDataBase();
        }
        // Returns up to 50 placeholder ids, highest first, as strings, or null when none are
        // pending. Each pass stores the next id and advances the index.
        Cursor cursor = database.query(this.mainQuoteTable, null, this.hindiColumn + " = ''", null, null, null, this.primaryKeyColumn + " DESC ", "50");
        if (cursor == null || cursor.getCount() <= 0) {
            pendingQuoteIds = null;
        } else {
            String[] ids = new String[cursor.getCount()];
            int i = 0;
            cursor.moveToFirst();
            do {
                pendingQuoteIds = ids;
                int i2 = i + 1;
                ids[i] = "" + cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn));
                i = i2;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return pendingQuoteIds;
    }

    public int getFirstQuoteId() {
        int firstQuoteId;
        if (!database.isOpen()) {
            database = openDataBase();
        }
        // Reads the table in ascending id order and returns the first id, or 0 when the table is
        // empty.
        Cursor cursor = database.query(this.mainQuoteTable, null, null, null, null, null, this.primaryKeyColumn + " ASC ");
        if (cursor == null || cursor.getCount() <= 0) {
            firstQuoteId = 0;
        } else {
            cursor.moveToFirst();
            firstQuoteId = cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn));
        }
        if (cursor != null) {
            cursor.close();
        }
        return firstQuoteId;
    }

    public void saveMainQuotes(List<HomeModel> homeModels) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            for (HomeModel homeModel : homeModels) {
                ContentValues valuesUpdate = new ContentValues();
                // Fills or creates the quote row. optionA goes into hindi and optionQuestion into
                // english, so a placeholder with this id stops being pending once this runs.
                valuesUpdate.put(this.primaryKeyColumn, Integer.valueOf(homeModel.getId()));
                valuesUpdate.put(this.hindiColumn, homeModel.getOptionA());
                valuesUpdate.put(this.englishColumn, homeModel.getOptionQuestion());
                valuesUpdate.put(this.modifyTimeColumn, homeModel.getUpdatedAt());
                if (database.update(this.mainQuoteTable, valuesUpdate, this.primaryKeyColumn + "=" + homeModel.getId(), null) == 0) {
                    database.insert(this.mainQuoteTable, null, valuesUpdate);
                }
            }
        } catch (Exception ex) {
            Log.i(this.logTag, "" + ex.getMessage());
        }
    }

    /**
     * Upserts subjects of the class keyed on id. Each subject's is_content flag is stored in the
     * status column, and loadSubjects reads it back from there.
     */
    public void saveSubjects(List<SubjectModel> subjectModels, int classId) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            for (SubjectModel subject : subjectModels) {
                ContentValues valuesUpdate = new ContentValues();
                valuesUpdate.put(this.primaryKeyColumn, subject.getId());
                valuesUpdate.put(this.subjectsTitleColumn, subject.getTitle());
                valuesUpdate.put(this.classIdColumn, Integer.valueOf(classId));
                valuesUpdate.put(statusColumn, subject.getIs_content());
                valuesUpdate.put(viewCountColumn, Integer.valueOf(subject.getViewCount()));
                valuesUpdate.put(rankingColumn, Integer.valueOf(subject.getRanking()));
                valuesUpdate.put(otherPropertiesColumn, subject.getOtherProperties());
                int rowsAffected = 0;
                try {
                    rowsAffected = database.update(this.subjectsTable, valuesUpdate, this.primaryKeyColumn + "=" + subject.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rowsAffected == 0) {
                    try {
                        database.insert(this.subjectsTable, null, valuesUpdate);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            Log.i(this.logTag, "" + ex.getMessage());
        }
    }

    /**
     * Builds the subject list of a class either from downloaded books or from all subjects. It
     * then runs markDownloadedSubjects on the result and returns that call's value. Ad markers
     * appear only when both shouldShowAd and ads are true; in that case a single marker follows
     * the first subject.
     */
    @SuppressLint("Recycle")
    public boolean loadSubjects(Activity activity, boolean ads, ArrayList<SubjectModel> subjectModels, int classId, Boolean isDwonload, Boolean shouldFromDeviceStorage, boolean putFakeCatId, boolean shouldShowAd) {
        ArrayList<String> subjectModelArrayList = new ArrayList<>();
        List<String> fileList = null;
        // The storage file list is read only when requested. Otherwise fileList stays null,
        // download mode lists nothing, and the final downloaded check returns false.
        if (shouldFromDeviceStorage.booleanValue()) {
            fileList = PDFFileUtil.getStorageFileList(activity);
        }
        Cursor cursor = null;
        int i = 0;
        // Download mode clears the caller's list before querying, so the list ends up empty when
        // nothing matches. Normal mode clears it only when rows exist.
        if (isDwonload.booleanValue()) {
            subjectModels.clear();
            cursor = database.rawQuery("SELECT a.*,b." + this.pdfColumn + " FROM " + this.subjectsTable + " a INNER JOIN " + this.booksTable + " b ON a." + this.primaryKeyColumn + "=b." + this.subjectIdColumn + " WHERE a." + this.classIdColumn + "=?", new String[]{String.valueOf(classId)});
            int position = 0;
            int adPosition = 0;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // A subject qualifies once, by title, through any of its books whose pdf name
                    // is on storage. position numbers only the subjects actually listed.
                    if (fileList != null && fileList.size() > 0 && fileList.contains(cursor.getString(cursor.getColumnIndex(this.pdfColumn))) && !subjectModelArrayList.contains(cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn)))) {
                        SubjectModel subjectModel = new SubjectModel();
                        position++;
                        subjectModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                        subjectModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                        subjectModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                        subjectModel.setCounter("" + position);
                        subjectModel.setTitle(cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn)));
                        subjectModel.setIs_content(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                        subjectModelArrayList.add(cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn)));
                        subjectModels.add(subjectModel);
                        // With the page flag off, the counter only advances and no marker is ever
                        // added. i serves as the shown-ad count passed to shouldShowAd.
                        if (!shouldShowAd) {
                            adPosition++;
                        } else if (adPosition % 8 == 0 && shouldShowAd(ads, i)) {
                            i++;
                            adPosition = 1;
                            SubjectModel adModel = new SubjectModel();
                            adModel.setModelId(1);
                            adModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                            subjectModels.add(adModel);
                        } else {
                            adPosition++;
                        }
                    }
                } while (cursor.moveToNext());
            }
        } else {
            try {
                // Orders subjects by ranking and then by ascending id, so subjects with equal
                // ranking keep their insertion order.
                cursor = database.query(this.subjectsTable, null, this.classIdColumn + " = " + classId, null, null, null, rankingColumn + " ASC, " + this.primaryKeyColumn);
                int count = 1;
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int adPosition = 0;
                    int adShown = 0;
                    subjectModels.clear();
                    do {
                        SubjectModel subjectModel = new SubjectModel();
                        subjectModel.setCounter("" + count);
                        subjectModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                        subjectModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                        subjectModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                        subjectModel.setTitle(cursor.getString(cursor.getColumnIndex(this.subjectsTitleColumn)));
                        subjectModel.setIs_content(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                        subjectModel.setRanking(cursor.getInt(cursor.getColumnIndex(rankingColumn)));
                        subjectModel.setOtherProperties(cursor.getString(cursor.getColumnIndex(otherPropertiesColumn)));
                        subjectModels.add(subjectModel);
                        count++;
                        if (!shouldShowAd) {
                            adPosition++;
                        } else if (adPosition % 8 == 0 && shouldShowAd(ads, adShown)) {
                            adShown++;
                            adPosition = 1;
                            SubjectModel adModel = new SubjectModel();
                            adModel.setModelId(1);
                            adModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                            subjectModels.add(adModel);
                        } else {
                            adPosition++;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return markDownloadedSubjects(classId, fileList, subjectModels);
    }

    /**
     * where is passed through as a raw SQL condition, and null returns every result. The caller's
     * list is cleared only when rows exist, and is then refilled newest id first.
     */
    public void getResultList(ArrayList<ResultBean> resultBeans, String where) {
        Cursor cursor = database.query("result", null, where, null, null, null, idColumn + " DESC");
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            resultBeans.clear();
            do {
                ResultBean resultBean = new ResultBean();
                resultBean.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                resultBean.setData(cursor.getString(cursor.getColumnIndex("data")));
                resultBean.setCatID(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                resultBean.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                resultBean.setMockTestId(cursor.getInt(cursor.getColumnIndex(mockTestIdColumn)));
                resultBean.setNumberQue(cursor.getInt(cursor.getColumnIndex(this.totalQuestionsColumn)));
                resultBean.setSkipQue(cursor.getInt(cursor.getColumnIndex(this.skipQuestionsColumn)));
                resultBean.setCorrectAns(cursor.getInt(cursor.getColumnIndex(this.correctAnswersColumn)));
                resultBean.setWrongAns(cursor.getInt(cursor.getColumnIndex(this.wrongAnswersColumn)));
                String timeInit = cursor.getString(cursor.getColumnIndex(this.timeInitColumn));
                String timeFinish = cursor.getString(cursor.getColumnIndex(this.timeFinishColumn));
                // The duration is time_finish minus time_init in milliseconds. For example, "1000"
                // and "61000" pass 60000 to getTimeTaken, and the date shown is time_init
                // formatted by getDate.
                resultBean.setTimeTaken(getTimeTaken(Long.parseLong(timeFinish) - Long.parseLong(timeInit)));
                resultBean.setDate(getDate(Long.parseLong(timeInit)));
                // The comparison is on the stored text. Only the exact string "0", the column
                // default, marks a test as unfinished.
                resultBean.setCompleted(!timeFinish.equals("0"));
                resultBeans.add(resultBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Records where a book's pdf was saved along with its status. A status equal to
     * downloadedStatus makes loadBooks list it among all downloads and treat it as downloaded when
     * no storage list is used.
     */
    public void updatePdfDownloadPath(int id, String downloadPathUrl, int downloadStatus) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            ContentValues valuesUpdate = new ContentValues();
            valuesUpdate.put(downloadPathColumn, downloadPathUrl);
            valuesUpdate.put(this.isDownloadedColumn, Integer.valueOf(downloadStatus));
            com.helper.util.Logger.e("updatePdfDownloadPath", "path-" + downloadPathUrl + "id - %s" + database.update(this.booksTable, valuesUpdate, this.primaryKeyColumn + "=" + id, null));
        } catch (Exception e) {
            Log.i(this.logTag, "" + e.getMessage());
        }
    }

    public void updatePdfDownloadTime(int id) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            ContentValues valuesUpdate = new ContentValues();
            // Stores whole seconds since the epoch, with the millisecond remainder truncated. For
            // example, 1234567 ms is stored as 1234.
            valuesUpdate.put(downloadTimeColumn, Integer.valueOf((int) (System.currentTimeMillis() / 1000)));
            com.helper.util.Logger.e("updatePdfDownloadTime", "id - " + database.update(this.booksTable, valuesUpdate, this.primaryKeyColumn + "=" + id, null));
        } catch (Exception e) {
            Log.i(this.logTag, "" + e.getMessage());
        }
    }

    /**
     * Fetches the existing ids once through the inherited getListOfIdsFromTable, then updates or
     * inserts each row. fav is not written, so favourites and hidden items keep their state. The
     * "" prefixes turn null text fields into "null".
     */
    public void saveDailyUpdates(List<DailyUpdatesModel> dailyUpdatesModels) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        List<Integer> ids = getListOfIdsFromTable(dailyUpdatesTable, this.primaryKeyColumn);
        for (DailyUpdatesModel dailyUpdateModel : dailyUpdatesModels) {
            ContentValues values = new ContentValues();
            values.put(this.primaryKeyColumn, dailyUpdateModel.getId());
            values.put(viewCountColumn, Integer.valueOf(dailyUpdateModel.getViewCount()));
            values.put(statusColumn, dailyUpdateModel.getCategory_id());
            values.put(titleColumn, "" + dailyUpdateModel.getTitle());
            values.put(descriptionColumn, "" + dailyUpdateModel.getDescription());
            values.put(updateAtColumn, "" + dailyUpdateModel.getUpdatedAt());
            values.put(imagePathColumn, "" + dailyUpdateModel.getImage());
            if (ids.contains(dailyUpdateModel.getId())) {
                try {
                    database.update(dailyUpdatesTable, values, this.primaryKeyColumn + "=" + dailyUpdateModel.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    database.insert(dailyUpdatesTable, null, values);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends a new notification row. is_read takes its default of 0. Nothing here rejects a
     * repeated uuid, and isUuidAbsent can be checked first. updated_at is read back with getLong
     * and compared with epoch milliseconds, so it should hold a millisecond count.
     */
    public void saveNotificationItem(NotificationItem item) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        try {
            ContentValues valuesUpdate = new ContentValues();
            valuesUpdate.put("notification_id", Integer.valueOf(item.getNotificationId()));
            valuesUpdate.put(titleColumn, item.getTitle());
            valuesUpdate.put("updated_at", item.getUpdatedAt());
            valuesUpdate.put("type", Integer.valueOf(item.getNotificationType()));
            valuesUpdate.put("json_data", item.getJsonData());
            valuesUpdate.put("item_id", Integer.valueOf(item.getItemId()));
            valuesUpdate.put(this.uuidColumn, item.getUuid());
            database.insert(this.notificationListTable, null, valuesUpdate);
            Log.e(this.logTag, "sussfully inserted row");
        } catch (Exception e) {
            Log.e(this.logTag, "" + e);
        }
    }

    public String getImportantInfoDescription(int id) {
        String importantInfoDescription;
        if (!database.isOpen()) {
            database = openDataBase();
        }
        // Returns the description of the row with this id when its title is non-empty, or "" when
        // there is no such row.
        Cursor cursor = database.query(this.importantInfoTable, null, this.subjectsTitleColumn + " != '' AND " + this.primaryKeyColumn + "=" + id, null, null, null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            importantInfoDescription = "";
        } else {
            cursor.moveToFirst();
            importantInfoDescription = cursor.getString(cursor.getColumnIndex(this.importantInfoDescriptionColumn));
        }
        if (cursor != null) {
            cursor.close();
        }
        return importantInfoDescription;
    }

    /**
     * Returns the shared handle without opening it, so it is null until callDBFunction has
     * assigned it.
     */
    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }
}
