/*
 * Abstract SQLiteOpenHelper base that subclasses complete with their own database handle, adding
 * formatting helpers and two queries. DataType maps a kind of record to its table and parent-id
 * column, and deleteExtraCategory uses that mapping to prune rows. Queries go through
 * openDatabase, which uses the subclass's getDatabase handle when it is open and otherwise falls
 * back to getWritableDatabase.
 */
package com.helper.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.helper.model.DatabaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public enum DataType {
        CATEGORY("category", "cat_id"),
        SUBJECT("subjects", "class_id");

        /**
         * These names are joined into SQL text by deleteExtraCategory, so only the enum constants
         * supply them.
         */
        final String table;
        final String parentColumn;

        DataType(String table, String parentColumn) {
            this.table = table;
            this.parentColumn = parentColumn;
        }
    }

    /** Key-value table owned by the base helper. */
    protected String createBaseTableSql = "CREATE TABLE IF NOT EXISTS helper_properties (prop_key VARCHAR PRIMARY KEY NOT NULL, prop_value VARCHAR);";

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Both hooks do nothing, so any table exists only if a subclass's overrides create it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public abstract SQLiteDatabase getDatabase();

    public abstract void callDBFunction(Callable<Void> callable);

    public String timeTaken(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        // Seconds are the remainder after whole minutes. For example, 125000 ms gives 2 min and
        // 125 - 120 = 5 sec, printed as "02 min, 05 sec".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(Locale.US, "%02d min, %02d sec", minutes, seconds);
    }

    public String getTimeTaken(long millis) {
        return timeTaken(millis);
    }

    public String getDate(long millis) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        // "hh" is the 12-hour clock, and "a" adds the AM/PM marker.
        return new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.US).format(new Date(millis));
    }

    public String removePadding(String data) {
        // Only these exact sequences are removed. A lone "\n" or a tag like "<p class=x>" stays.
        return data == null ? null : data.replace("\r\n", "").replace("<p>", "").replace("</p>", "");
    }

    public String getFormattedViews(int count) {
        return BaseUtil.convertNumberUSFormat(count);
    }

    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = getDatabase();
        // getWritableDatabase may create or upgrade the database, and it throws if the database
        // cannot be opened.
        return db != null && db.isOpen() ? db : getWritableDatabase();
    }

    public List<Integer> getListOfIdsFromTable(String table, String column) {
        List<Integer> ids = new ArrayList<>();
        // Table and column go into the SQL text unquoted, so they must name an existing table and
        // column. Only the first column of each row is read, as an int.
        Cursor cursor = openDatabase().rawQuery("SELECT " + column + " FROM " + table, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /** Deletes the rows under parentId whose id is not in the given list. */
    public void deleteExtraCategory(List<? extends DatabaseModel> list, int parentId, DataType type) {
        List<String> args = new ArrayList<>();
        // The parent id is added first so that it fills the first "?". The list ids follow in
        // order for the IN placeholders.
        args.add(String.valueOf(parentId));
        StringBuilder placeholders = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                // The instanceof check also skips null elements.
                if (item instanceof DatabaseModel) {
                    placeholders.append(placeholders.length() == 0 ? "?" : ",?");
                    args.add(String.valueOf(((DatabaseModel) item).getId()));
                }
            }
        }
        String where = type.parentColumn + "=?";
        // With a null or empty list there is no NOT IN clause, so every row under parentId is
        // deleted. For example, ids [3,5] under parent 2 with CATEGORY give "cat_id=? AND id NOT
        // IN (?,?)" with args 2, 3, 5.
        if (placeholders.length() > 0) {
            where += " AND id NOT IN (" + placeholders + ")";
        }
        openDatabase().delete(type.table, where, args.toArray(new String[0]));
    }
}
