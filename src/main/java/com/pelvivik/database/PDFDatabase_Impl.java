package com.pelvivik.database;

import androidx.room.f_2;
import androidx.room.i_2;
import androidx.room.k_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import w0.g_2;

/**
 * Room-generated database holding the pdf_viewer and pdf_history tables, with one lazily created
 * DAO per table.
 */
public final class PDFDatabase_Impl extends PDFDatabase {
  private volatile PDFViewerDAO _pDFViewerDAO;

  private volatile PDFHistoryDAO _pDFHistoryDAO;

  @Override
  protected y0.c_2 createOpenHelper(androidx.room.a_2 configuration) {
    // 1007 is the schema version; changing the tables needs a new version and a matching
    // migration.
    final k_2 _openCallback = new k_2(configuration, new k_2.a_2(1007) {
      @Override
      public void createAllTables(y0.b_2 _db) {
        // Column list, types, nullability and defaults must match onValidateSchema exactly, or
        // opening fails validation.
        _db.G("CREATE TABLE IF NOT EXISTS `pdf_viewer` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `imageUrl` TEXT, `pdf` TEXT, `bookmark_pages` TEXT, `tags` TEXT, `filePath` TEXT, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `pdfUrl` TEXT DEFAULT '', `openPagePosition` INTEGER NOT NULL, `updated_at` TEXT DEFAULT '2020-04-10 14:58:00', `last_update` TEXT DEFAULT '2020-04-10 14:58:00', `stats_json` TEXT DEFAULT '', `extras` TEXT DEFAULT '')");
        _db.G("CREATE TABLE IF NOT EXISTS `pdf_history` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `itemType` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `jsonData` TEXT, `itemState` TEXT, `catId` INTEGER NOT NULL, `subCatId` INTEGER NOT NULL, `createdAt` TEXT, `rowCount` INTEGER NOT NULL)");
        _db.G("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the one passed to the open callback below, or Room
        // treats the schema as changed.
        _db.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea87f5aa8ce17228e6acc19b8ee551c6')");
      }

      @Override
      public void dropAllTables(y0.b_2 _db) {
        _db.G("DROP TABLE IF EXISTS `pdf_viewer`");
        _db.G("DROP TABLE IF EXISTS `pdf_history`");
        // Registered callbacks run after the tables are dropped, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((i_2.b_2) mCallbacks.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void onCreate(y0.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((i_2.b_2) mCallbacks.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void onOpen(y0.b_2 _db) {
        // Kept before the tracker starts so invalidation works on the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((i_2.b_2) mCallbacks.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(y0.b_2 _db) {
        // Runs before migrations begin.
        w0.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(y0.b_2 _db) {
      }

      @Override
      protected k_2.b_2 onValidateSchema(y0.b_2 _db) {
        // Expected shape of pdf_viewer: 17 columns, autoId as primary key position 1, no foreign
        // keys or indices.
        final HashMap<String, g_2.a_2> _columnsPdfViewer = new HashMap<String, g_2.a_2>(17);
        _columnsPdfViewer.put("autoId", new g_2.a_2("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfViewer.put("id", new g_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("subTitle", new g_2.a_2("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("imageUrl", new g_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("pdf", new g_2.a_2("pdf", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("bookmark_pages", new g_2.a_2("bookmark_pages", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("tags", new g_2.a_2("tags", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("filePath", new g_2.a_2("filePath", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("viewCount", new g_2.a_2("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("viewCountFormatted", new g_2.a_2("viewCountFormatted", "TEXT", false, 0, null, 1));
        // Default values are compared as SQL literals, quotes included, so "''" stands for an
        // empty-string default.
        _columnsPdfViewer.put("pdfUrl", new g_2.a_2("pdfUrl", "TEXT", false, 0, "''", 1));
        _columnsPdfViewer.put("openPagePosition", new g_2.a_2("openPagePosition", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("updated_at", new g_2.a_2("updated_at", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("last_update", new g_2.a_2("last_update", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("stats_json", new g_2.a_2("stats_json", "TEXT", false, 0, "''", 1));
        _columnsPdfViewer.put("extras", new g_2.a_2("extras", "TEXT", false, 0, "''", 1));
        final HashSet<g_2.b_2> _foreignKeysPdfViewer = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPdfViewer = new HashSet<g_2.d_2>(0);
        final g_2 _infoPdfViewer = new g_2("pdf_viewer", _columnsPdfViewer, _foreignKeysPdfViewer, _indicesPdfViewer);
        final g_2 _existingPdfViewer = g_2.a(_db, "pdf_viewer");
        // Stops at the first mismatching table; pdf_history is not checked when pdf_viewer fails.
        if (!_infoPdfViewer.equals(_existingPdfViewer)) {
          return new k_2.b_2(false, "pdf_viewer(com.pelvivik.model.PDFModel).\n"
                  + " Expected:\n" + _infoPdfViewer + "\n"
                  + " Found:\n" + _existingPdfViewer);
        }
        // Expected shape of pdf_history: 13 columns, with the same key and index rules as
        // pdf_viewer.
        final HashMap<String, g_2.a_2> _columnsPdfHistory = new HashMap<String, g_2.a_2>(13);
        _columnsPdfHistory.put("autoId", new g_2.a_2("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfHistory.put("id", new g_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("subTitle", new g_2.a_2("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("itemType", new g_2.a_2("itemType", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("viewCount", new g_2.a_2("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("viewCountFormatted", new g_2.a_2("viewCountFormatted", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("jsonData", new g_2.a_2("jsonData", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("itemState", new g_2.a_2("itemState", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("catId", new g_2.a_2("catId", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("subCatId", new g_2.a_2("subCatId", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("createdAt", new g_2.a_2("createdAt", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("rowCount", new g_2.a_2("rowCount", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPdfHistory = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPdfHistory = new HashSet<g_2.d_2>(0);
        final g_2 _infoPdfHistory = new g_2("pdf_history", _columnsPdfHistory, _foreignKeysPdfHistory, _indicesPdfHistory);
        final g_2 _existingPdfHistory = g_2.a(_db, "pdf_history");
        if (!_infoPdfHistory.equals(_existingPdfHistory)) {
          return new k_2.b_2(false, "pdf_history(com.pelvivik.model.PDFHistoryModel).\n"
                  + " Expected:\n" + _infoPdfHistory + "\n"
                  + " Found:\n" + _existingPdfHistory);
        }
        return new k_2.b_2(true, null);
      }
    }, "ea87f5aa8ce17228e6acc19b8ee551c6", "c7a39c3c05c3cd221419b6004cecc7c2");
    final y0.c_2.b_2 _sqliteConfig = y0.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final y0.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected f_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are watched for invalidation; no shadow tables or views are involved.
    return new f_2(this, _shadowTablesMap, _viewTables, "pdf_viewer","pdf_history");
  }

  @Override
  public void clearAllTables() {
    // Bulk delete plus VACUUM is slow and must not block the UI thread.
    super.assertNotMainThread();
    final y0.b_2 _db = super.getOpenHelper().A0();
    try {
      // Both deletes share one transaction, so the tables are cleared together or not at all.
      super.beginTransaction();
      _db.G("DELETE FROM `pdf_viewer`");
      _db.G("DELETE FROM `pdf_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM run in finally, after the transaction ends, since VACUUM cannot run
      // inside a transaction.
      _db.E0("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped when the connection is still in a transaction, which would make VACUUM fail.
      if (!_db.f1()) {
        _db.G("VACUUM");
      }
    }
  }

  @Override
  public PDFViewerDAO pdfViewerDAO() {
    // Unlocked fast path; the volatile field and the recheck under the lock ensure only one DAO
    // instance is ever created.
    if (_pDFViewerDAO != null) {
      return _pDFViewerDAO;
    } else {
      synchronized(this) {
        if(_pDFViewerDAO == null) {
          _pDFViewerDAO = new PDFViewerDAO_Impl(this);
        }
        return _pDFViewerDAO;
      }
    }
  }

  @Override
  public PDFHistoryDAO pdfHistoryDAO() {
    // Same lazy single-instance pattern as pdfViewerDAO, locked on this database object.
    if (_pDFHistoryDAO != null) {
      return _pDFHistoryDAO;
    } else {
      synchronized(this) {
        if(_pDFHistoryDAO == null) {
          _pDFHistoryDAO = new PDFHistoryDAO_Impl(this);
        }
        return _pDFHistoryDAO;
      }
    }
  }
}
