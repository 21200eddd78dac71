/*
 * Defines the SQLite schema for three tables (downloadFile, downloadTask, downloadBlock) under
 * Room, checks an existing database against that schema when it opens, and hands out one shared
 * TaskDao. createOpenHelper wraps a RoomOpenHelper delegate in the configured open-helper factory.
 * Room calls createAllTables on a new database, onValidateSchema on an existing one, and onOpen
 * once the database is ready. onOpen records the database and starts invalidation tracking.
 * createInvalidationTracker lists the same three tables, so writes to them reach observers.
 * clearAllTables empties all three in one transaction and then compacts the file.
 */
package com.zenlelix.rocket.downloader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenlelix.rocket.downloader.db.dao.TaskDao;
import com.zenlelix.rocket.downloader.db.dao.TaskDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * Built lazily by taskDao; volatile so the unlocked read there sees a fully constructed instance
   * published by another thread.
   */
  private volatile TaskDao _downloadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1. The first trailing string must equal the
    // identity_hash that createAllTables writes into room_master_table, or RoomOpenHelper treats
    // the stored schema as different.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL. The composite key orders taskName before fileName, and
        // onValidateSchema expects that same order through its primary-key positions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloadFile` (`fileName` TEXT NOT NULL, `taskName` TEXT NOT NULL, `url` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `currentProgress` INTEGER NOT NULL, `md5` TEXT NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`taskName`, `fileName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloadTask` (`name` TEXT NOT NULL, `state` TEXT NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // Blocks are keyed by file path plus block index, so each file has at most one row per
        // index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloadBlock` (`filePath` TEXT NOT NULL, `blockIndex` INTEGER NOT NULL, `rangeFrom` INTEGER NOT NULL, `rangeTo` INTEGER NOT NULL, `currentOffset` INTEGER NOT NULL, PRIMARY KEY(`filePath`, `blockIndex`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps room_master_table at a single row
        // that gets overwritten.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4f12d3df6b3ed7b108d24f4b21c1966')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `downloadFile`");
        _db.execSQL("DROP TABLE IF EXISTS `downloadTask`");
        _db.execSQL("DROP TABLE IF EXISTS `downloadBlock`");
        // Registered callbacks hear about the destructive migration only after all three tables
        // are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is initialised and before callbacks run, so
        // both already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, 1-based primary-key position (0
        // means not in the key) and default. Here taskName is 1 and fileName is 2, matching
        // PRIMARY KEY(`taskName`, `fileName`).
        final HashMap<String, TableInfo.Column> _columnsDownloadFile = new HashMap<String, TableInfo.Column>(7);
        _columnsDownloadFile.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("taskName", new TableInfo.Column("taskName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("currentProgress", new TableInfo.Column("currentProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadFile = new TableInfo("downloadFile", _columnsDownloadFile, _foreignKeysDownloadFile, _indicesDownloadFile);
        final TableInfo _existingDownloadFile = TableInfo.read(_db, "downloadFile");
        // The expected TableInfo is compared with the one read from the live database. On the
        // first mismatch the method returns an invalid result with both descriptions, and later
        // tables are not checked.
        if (!_infoDownloadFile.equals(_existingDownloadFile)) {
          return new RoomOpenHelper.ValidationResult(false, "downloadFile(com.zenlelix.rocket.downloader.db.entity.DownloadFileEntity).\n"
                  + " Expected:\n" + _infoDownloadFile + "\n"
                  + " Found:\n" + _existingDownloadFile);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadTask = new HashMap<String, TableInfo.Column>(3);
        _columnsDownloadTask.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadTask = new TableInfo("downloadTask", _columnsDownloadTask, _foreignKeysDownloadTask, _indicesDownloadTask);
        final TableInfo _existingDownloadTask = TableInfo.read(_db, "downloadTask");
        if (!_infoDownloadTask.equals(_existingDownloadTask)) {
          return new RoomOpenHelper.ValidationResult(false, "downloadTask(com.zenlelix.rocket.downloader.db.entity.DownloadTaskEntity).\n"
                  + " Expected:\n" + _infoDownloadTask + "\n"
                  + " Found:\n" + _existingDownloadTask);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadBlock = new HashMap<String, TableInfo.Column>(5);
        _columnsDownloadBlock.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlock.put("blockIndex", new TableInfo.Column("blockIndex", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlock.put("rangeFrom", new TableInfo.Column("rangeFrom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlock.put("rangeTo", new TableInfo.Column("rangeTo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlock.put("currentOffset", new TableInfo.Column("currentOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadBlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadBlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadBlock = new TableInfo("downloadBlock", _columnsDownloadBlock, _foreignKeysDownloadBlock, _indicesDownloadBlock);
        final TableInfo _existingDownloadBlock = TableInfo.read(_db, "downloadBlock");
        if (!_infoDownloadBlock.equals(_existingDownloadBlock)) {
          return new RoomOpenHelper.ValidationResult(false, "downloadBlock(com.zenlelix.rocket.downloader.db.entity.DownloadBlockEntity).\n"
                  + " Expected:\n" + _infoDownloadBlock + "\n"
                  + " Found:\n" + _existingDownloadBlock);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c4f12d3df6b3ed7b108d24f4b21c1966", "8f0d04770e38f9eae261090411ec30fa");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration builds the helper for the configured database
    // name, with the RoomOpenHelper above as its callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views to track.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloadFile","downloadTask","downloadBlock");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so a failure partway through rolls back the rows
      // already removed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downloadFile`");
      _db.execSQL("DELETE FROM `downloadTask`");
      _db.execSQL("DELETE FROM `downloadBlock`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the checkpoint and vacuum are attempted even when the deletes fail.
      // VACUUM cannot run inside a transaction, so it is skipped while an enclosing transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Records which type-converter classes TaskDao_Impl needs, so Room can check that they were
    // supplied.
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TaskDao taskDao() {
    // The fast path returns without locking. The second null check inside the lock ensures that
    // concurrent first callers create only one TaskDao_Impl.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new TaskDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }
}
