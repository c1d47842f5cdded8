/*
 * Room implementation of PDFDatabase holding two tables, pdf_viewer and pdf_history.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens those
 * tables. It then hands that callback to the configured SQLite helper factory. The invalidation
 * tracker watches both tables so observers refresh after writes. clearAllTables empties both, and
 * the two DAO getters lazily build one shared instance each.
 */
package com.pelvivik.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PDFDatabase_Impl extends PDFDatabase {
  private volatile PDFViewerDAO _pDFViewerDAO;

  private volatile PDFHistoryDAO _pDFHistoryDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1007 is the schema version handed to the delegate. The two hashes passed at the end identify
    // the schema, and Room compares them against the value stored in room_master_table when it
    // opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1007) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column DEFAULT written here must match, as text, the default given to the same
        // column in onValidateSchema; for example pdfUrl uses '' here and "''" there, otherwise
        // validation reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_viewer` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `imageUrl` TEXT, `pdf` TEXT, `bookmark_pages` TEXT, `tags` TEXT, `filePath` TEXT, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `pdfUrl` TEXT DEFAULT '', `openPagePosition` INTEGER NOT NULL, `updated_at` TEXT DEFAULT '2020-04-10 14:58:00', `last_update` TEXT DEFAULT '2020-04-10 14:58:00', `stats_json` TEXT DEFAULT '', `extras` TEXT DEFAULT '')");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_history` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `itemType` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `jsonData` TEXT, `itemState` TEXT, `catId` INTEGER NOT NULL, `subCatId` INTEGER NOT NULL, `createdAt` TEXT, `rowCount` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash passed to RoomOpenHelper; changing the schema
        // without updating both makes opening fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea87f5aa8ce17228e6acc19b8ee551c6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration; tables are dropped first so callbacks see the database
        // already emptied.
        _db.execSQL("DROP TABLE IF EXISTS `pdf_viewer`");
        _db.execSQL("DROP TABLE IF EXISTS `pdf_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Listener callbacks run after createAllTables, so they can insert seed rows into the new
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and callbacks run, because both may
        // query through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run so a migration can alter tables
        // freely.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 17 equals the column count of pdf_viewer. Column arguments are name, type,
        // not-null, primary-key position, default and origin; autoId has position 1 and every
        // other column has 0.
        final HashMap<String, TableInfo.Column> _columnsPdfViewer = new HashMap<String, TableInfo.Column>(17);
        _columnsPdfViewer.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfViewer.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("pdf", new TableInfo.Column("pdf", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("bookmark_pages", new TableInfo.Column("bookmark_pages", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("viewCountFormatted", new TableInfo.Column("viewCountFormatted", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("pdfUrl", new TableInfo.Column("pdfUrl", "TEXT", false, 0, "''", 1));
        _columnsPdfViewer.put("openPagePosition", new TableInfo.Column("openPagePosition", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("stats_json", new TableInfo.Column("stats_json", "TEXT", false, 0, "''", 1));
        _columnsPdfViewer.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, "''", 1));
        // Empty sets mean the table on disk must also have no foreign keys and no indices, or
        // equality fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdfViewer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdfViewer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdfViewer = new TableInfo("pdf_viewer", _columnsPdfViewer, _foreignKeysPdfViewer, _indicesPdfViewer);
        final TableInfo _existingPdfViewer = TableInfo.read(_db, "pdf_viewer");
        // The method returns on the first mismatch, so if pdf_viewer differs, pdf_history is never
        // checked and only the first error is reported.
        if (!_infoPdfViewer.equals(_existingPdfViewer)) {
          return new RoomOpenHelper.ValidationResult(false, "pdf_viewer(com.pelvivik.model.PDFModel).\n"
                  + " Expected:\n" + _infoPdfViewer + "\n"
                  + " Found:\n" + _existingPdfViewer);
        }
        // Capacity 13 equals pdf_history's column count; its notNull flags follow the NOT NULL
        // markers in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPdfHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsPdfHistory.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("viewCountFormatted", new TableInfo.Column("viewCountFormatted", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("itemState", new TableInfo.Column("itemState", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("subCatId", new TableInfo.Column("subCatId", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("rowCount", new TableInfo.Column("rowCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdfHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdfHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdfHistory = new TableInfo("pdf_history", _columnsPdfHistory, _foreignKeysPdfHistory, _indicesPdfHistory);
        final TableInfo _existingPdfHistory = TableInfo.read(_db, "pdf_history");
        if (!_infoPdfHistory.equals(_existingPdfHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "pdf_history(com.pelvivik.model.PDFHistoryModel).\n"
                  + " Expected:\n" + _infoPdfHistory + "\n"
                  + " Found:\n" + _existingPdfHistory);
        }
        // Valid only when both tables match their expected definitions exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ea87f5aa8ce17228e6acc19b8ee551c6", "c7a39c3c05c3cd221419b6004cecc7c2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the actual helper, so tests or alternate storage
    // can swap it without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so the tracker only needs the two table names to know which
    // queries to invalidate.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pdf_viewer","pdf_history");
  }

  @Override
  public void clearAllTables() {
    // Bulk deletes and VACUUM can block, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables empty or, if one fails,
      // endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pdf_viewer`");
      _db.execSQL("DELETE FROM `pdf_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves pending pages into the main file so VACUUM can reclaim the
      // freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped when the caller is still
      // inside an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PDFViewerDAO pdfViewerDAO() {
    // The unlocked read returns the cached DAO cheaply; the volatile field makes a published
    // instance fully visible to other threads.
    if (_pDFViewerDAO != null) {
      return _pDFViewerDAO;
    } else {
      // Both DAO getters lock on this database object, so building one DAO briefly blocks the
      // other getter too.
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
    if (_pDFHistoryDAO != null) {
      return _pDFHistoryDAO;
    } else {
      // The second null check under the lock ensures only one PDFHistoryDAO_Impl is ever created
      // per database instance.
      synchronized(this) {
        if(_pDFHistoryDAO == null) {
          _pDFHistoryDAO = new PDFHistoryDAO_Impl(this);
        }
        return _pDFHistoryDAO;
      }
    }
  }
}
