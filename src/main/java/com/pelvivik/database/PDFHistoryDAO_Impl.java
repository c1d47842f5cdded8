/*
 * Writes history rows by hand through the Room database's writable connection: an insert first
 * drops the book's earlier entry, then adds the new one and trims the table to the newest rows,
 * while a delete removes one book's entries.
 */
package com.pelvivik.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFHistoryModel;

/**
 * Writes of pdf_history, run on the database's open connection.
 */
public final class PDFHistoryDAO_Impl implements PDFHistoryDAO {

    private final RoomDatabase database;

    public PDFHistoryDAO_Impl(RoomDatabase database) {
        this.database = database;
    }

    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    @Override
    public void insertHistory(PDFHistoryModel h) {
        // autoId is left out, so the table generates it and the new row gets the highest autoId,
        // which the trim below relies on.
        ContentValues v = new ContentValues();
        v.put("id", h.getId());
        v.put("title", h.getTitle());
        v.put("subTitle", h.getSubTitle());
        v.put("itemType", h.getItemType());
        v.put("viewCount", h.getViewCount());
        v.put("viewCountFormatted", h.getViewCountFormatted());
        v.put("jsonData", h.getJsonData());
        v.put("itemState", h.getItemState());
        v.put("catId", h.getCatId());
        v.put("subCatId", h.getSubCatId());
        v.put("createdAt", h.getCreatedAt());
        v.put("rowCount", h.getRowCount());
        // One row per book: a new open moves it to the top; the oldest rows past the limit go.
        db().execSQL("DELETE FROM pdf_history WHERE id = ? AND itemType = ?", new Object[]{h.getId(), h.getItemType()});
        db().insert("pdf_history", SQLiteDatabase.CONFLICT_REPLACE, v);
        // With a limit of 3 and autoIds 1 to 5, rows 1 and 2 go; a limit of 0 removes every row,
        // the new one too.
        db().execSQL("DELETE FROM pdf_history WHERE autoId NOT IN (SELECT autoId FROM pdf_history ORDER BY autoId DESC LIMIT ?)",
                new Object[]{PDFViewer.getInstance().getMaxCountHistoryOldRecords()});
    }

    @Override
    public void deleteHistory(int id) {
        // Only rows whose itemType is 2 are removed; other entries with the same id stay.
        db().execSQL("DELETE FROM pdf_history WHERE id = ? AND itemType = 2", new Object[]{id});
    }
}
