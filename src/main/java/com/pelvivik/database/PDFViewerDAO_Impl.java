/*
 * Implements the book queries with raw SQL and ContentValues on the Room database's writable
 * connection; reads map each cursor row to a PDFModel through one column-by-name reader, and
 * writes either replace a whole row or update a few columns of the row matching id and title.
 */
package com.pelvivik.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelvivik.model.PDFModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of pdf_viewer, run on the database's open connection.
 */
public final class PDFViewerDAO_Impl implements PDFViewerDAO {

    private final RoomDatabase database;

    public PDFViewerDAO_Impl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Reads use this writable connection too, so every method here goes through the same call.
     */
    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    @Override
    public PDFModel getPdfById(int id, String title) {
        try (Cursor c = db().query("SELECT * FROM pdf_viewer WHERE id = ? AND title = ? LIMIT 1", new Object[]{id, title})) {
            // Returns null when no row matches both the id and the title; LIMIT 1 takes the first
            // if several do.
            return c.moveToFirst() ? read(c) : null;
        }
    }

    @Override
    public List<PDFModel> getAllBooks() {
        List<PDFModel> list = new ArrayList<>();
        // last_update is sorted as text, which is chronological for fixed-width stamps such as
        // those from PdfUtil.getDatabaseDateTime; rows with a null last_update come last under
        // DESC.
        try (Cursor c = db().query("SELECT * FROM pdf_viewer ORDER BY last_update DESC")) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        // Empty list, never null, when the table has no rows.
        return list;
    }

    @Override
    public void insertOnlySingleRecord(PDFModel m) {
        ContentValues v = new ContentValues();
        // An autoId of 0 or less is left out so the table assigns one; a positive autoId that
        // already exists makes CONFLICT_REPLACE swap that row for this one.
        if (m.getAutoId() > 0) {
            v.put("autoId", m.getAutoId());
        }
        v.put("id", m.getId());
        v.put("title", m.getTitle());
        v.put("subTitle", m.getSubTitle());
        v.put("imageUrl", m.getImageUrl());
        v.put("pdf", m.getPdf());
        v.put("bookmark_pages", m.getBookmarkPages());
        v.put("tags", m.getTags());
        v.put("filePath", m.getFilePath());
        v.put("viewCount", m.getViewCount());
        v.put("viewCountFormatted", m.getViewCountFormatted());
        v.put("pdfUrl", m.getPdfUrl());
        v.put("openPagePosition", m.getOpenPagePosition());
        // A null date is left out rather than written; on a replaced row the column then takes its
        // default, not the old value, since a replace deletes the old row first.
        if (m.getUpdated_at() != null) {
            v.put("updated_at", m.getUpdated_at());
        }
        if (m.getLastUpdate() != null) {
            v.put("last_update", m.getLastUpdate());
        }
        v.put("stats_json", m.getStatsJson());
        v.put("extras", m.getExtras());
        db().insert("pdf_viewer", SQLiteDatabase.CONFLICT_REPLACE, v);
    }

    @Override
    public void updateStatistics(int id, String title, String statsJson) {
        // Updates zero rows, silently, when no book matches id and title.
        db().execSQL("UPDATE pdf_viewer SET stats_json = ? WHERE id = ? AND title = ?", new Object[]{statsJson, id, title});
    }

    @Override
    public void updateBookmarkPages(int id, String title, String bookmarkPages, int openPagePosition, String lastUpdate) {
        // Saving bookmarks also stores the open page and the update time, so the book moves up in
        // getAllBooks.
        db().execSQL("UPDATE pdf_viewer SET bookmark_pages = ?, openPagePosition = ?, last_update = ? WHERE id = ? AND title = ?",
                new Object[]{bookmarkPages, openPagePosition, lastUpdate, id, title});
    }

    @Override
    public void updateCurrentPosition(int id, String title, int openPagePosition, int viewCount, String viewCountFormatted, String lastUpdate) {
        db().execSQL("UPDATE pdf_viewer SET openPagePosition = ?, viewCount = ?, viewCountFormatted = ?, last_update = ? WHERE id = ? AND title = ?",
                new Object[]{openPagePosition, viewCount, viewCountFormatted, lastUpdate, id, title});
    }

    private static PDFModel read(Cursor c) {
        PDFModel m = new PDFModel();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // SELECT * result must hold every column read here.
        m.setAutoId(c.getInt(c.getColumnIndexOrThrow("autoId")));
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        m.setSubTitle(c.getString(c.getColumnIndexOrThrow("subTitle")));
        m.setImageUrl(c.getString(c.getColumnIndexOrThrow("imageUrl")));
        m.setPdf(c.getString(c.getColumnIndexOrThrow("pdf")));
        m.setBookmarkPages(c.getString(c.getColumnIndexOrThrow("bookmark_pages")));
        m.setTags(c.getString(c.getColumnIndexOrThrow("tags")));
        m.setFilePath(c.getString(c.getColumnIndexOrThrow("filePath")));
        m.setViewCount(c.getInt(c.getColumnIndexOrThrow("viewCount")));
        m.setViewCountFormatted(c.getString(c.getColumnIndexOrThrow("viewCountFormatted")));
        m.setPdfUrl(c.getString(c.getColumnIndexOrThrow("pdfUrl")));
        m.setOpenPagePosition(c.getInt(c.getColumnIndexOrThrow("openPagePosition")));
        m.setUpdated_at(c.getString(c.getColumnIndexOrThrow("updated_at")));
        m.setLastUpdate(c.getString(c.getColumnIndexOrThrow("last_update")));
        m.setStatsJson(c.getString(c.getColumnIndexOrThrow("stats_json")));
        m.setExtras(c.getString(c.getColumnIndexOrThrow("extras")));
        return m;
    }
}
