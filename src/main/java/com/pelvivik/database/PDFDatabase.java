/*
 * Room database holding the pdf_viewer and pdf_history tables, with a DAO for each; no schema file
 * is exported.
 */
package com.pelvivik.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.pelvivik.model.PDFHistoryModel;
import com.pelvivik.model.PDFModel;

@Database(entities = {PDFModel.class, PDFHistoryModel.class}, version = 1007, exportSchema = false)
public abstract class PDFDatabase extends RoomDatabase {

    public abstract PDFViewerDAO pdfViewerDAO();

    public abstract PDFHistoryDAO pdfHistoryDAO();
}
