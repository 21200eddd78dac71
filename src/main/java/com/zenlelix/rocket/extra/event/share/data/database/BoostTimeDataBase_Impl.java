/*
 * Opens and validates the single-table Room database that holds BoostTimeBean rows and hands out
 * its DAO. createOpenHelper wires a RoomOpenHelper delegate at schema version 1 whose hooks create
 * the table plus Room's master table, drop it on destructive migration, and compare the on-disk
 * schema with the expected columns. On open it stores the database and starts invalidation
 * tracking before notifying registered callbacks. The tracker watches the one BoostTimeBean table,
 * and boostTimeDao lazily creates a single BoostTimeDaoImpl bound to this database, through which
 * all DAO calls go.
 */
package com.zenlelix.rocket.extra.event.share.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeBean;
import com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BoostTimeDataBase_Impl extends BoostTimeDataBase {
  private volatile BoostTimeBean.BoostTimeBeanDao _boostTimeBeanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the delegate's version 1 and the identity hash passed after it with
    // what the file records, to decide between creating, migrating or failing.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // timeMill is the primary key, which is what lets the DAO's INSERT OR REPLACE overwrite a
        // bean stored under the same time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BoostTimeBean` (`timeMill` INTEGER NOT NULL, `boosted` INTEGER NOT NULL, `gameRecords` TEXT NOT NULL, PRIMARY KEY(`timeMill`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row stores the same identity hash that is passed to RoomOpenHelper below, so
        // a later open can detect a schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74bdfe90da187f99eecf37f6dc96ab0e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `BoostTimeBean`");
        // Registered callbacks are notified only after the table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The open database is stored before the tracker is initialised and callbacks run, so both
        // work against a usable database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBoostTimeBean = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, SQL type, not-null flag, primary-key position (1 for timeMill, 0 for
        // columns outside the key), default value and origin; a difference in any of them fails
        // validation.
        _columnsBoostTimeBean.put("timeMill", new TableInfo.Column("timeMill", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoostTimeBean.put("boosted", new TableInfo.Column("boosted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoostTimeBean.put("gameRecords", new TableInfo.Column("gameRecords", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoostTimeBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoostTimeBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoostTimeBean = new TableInfo("BoostTimeBean", _columnsBoostTimeBean, _foreignKeysBoostTimeBean, _indicesBoostTimeBean);
        final TableInfo _existingBoostTimeBean = TableInfo.read(db, "BoostTimeBean");
        // The expected table, with no foreign keys or indices, must equal what TableInfo reads
        // from the file; otherwise the failure message prints both forms side by side.
        if (! _infoBoostTimeBean.equals(_existingBoostTimeBean)) {
          return new RoomOpenHelper.ValidationResult(false, "BoostTimeBean(com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeBean).\n"
                  + " Expected:\n" + _infoBoostTimeBean + "\n"
                  + " Found:\n" + _existingBoostTimeBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "74bdfe90da187f99eecf37f6dc96ab0e", "1372ab0386826e3b2963a105e2e69e38");
    // The open-helper factory from the configuration builds the helper under the configured
    // database name, with the callback above attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BoostTimeBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BoostTimeBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint writes pending pages back, and VACUUM runs only
      // when no outer transaction is still open, since SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BoostTimeBean.BoostTimeBeanDao boostTimeDao() {
    // Double-checked lazy creation: the volatile read skips the lock once the DAO exists, and the
    // second check inside the lock keeps two threads from each building one.
    if (_boostTimeBeanDao != null) {
      return _boostTimeBeanDao;
    } else {
      synchronized(this) {
        if(_boostTimeBeanDao == null) {
          _boostTimeBeanDao = new BoostTimeDaoImpl(this);
        }
        return _boostTimeBeanDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is empty.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with its empty converter list, so Room needs no type converter
    // instances for it.
    _typeConvertersMap.put(BoostTimeBean.BoostTimeBeanDao.class, BoostTimeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
