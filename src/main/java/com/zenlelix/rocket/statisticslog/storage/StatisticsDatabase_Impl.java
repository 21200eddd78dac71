/*
 * Room database holding the single StatisticsLog table. createOpenHelper supplies the callbacks
 * that create, drop and validate that table, and forwards create, open and destructive-migration
 * events to registered callbacks. createInvalidationTracker watches only that table.
 * statisticsLogDao lazily creates one StatisticsLogDaoImpl bound to this database and returns it
 * on every later call. The hash written into room_master_table must match the identity hash handed
 * to RoomOpenHelper, so the two change together.
 */
package com.zenlelix.rocket.statisticslog.storage;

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

public final class StatisticsDatabase_Impl extends StatisticsDatabase {
    /**
     * The field is volatile so the unlocked read in statisticsLogDao sees a fully constructed
     * DAO.
     */
    private volatile StatisticsLogDBBean.StatisticsLogDao statisticsLogDao;

    /**
     * Deletes every row inside a transaction, after assertNotMainThread rejects calls on the main
     * thread. The finally block still runs when the delete throws. A full WAL checkpoint then
     * writes the deletion into the main database file, and VACUUM runs only when no enclosing
     * transaction is open, because SQLite refuses VACUUM inside a transaction.
     */
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `StatisticsLog`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The empty maps mean no shadow tables and no views are tied to StatisticsLog, so only changes
     * to that table are tracked.
     */
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StatisticsLog");
    }

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is declared for schema version 1. The two strings after it are the identity
        // and legacy hashes that RoomOpenHelper checks against room_master_table when the database
        // opens.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `StatisticsLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updateTime` INTEGER NOT NULL, `logType` INTEGER NOT NULL, `failedCount` INTEGER NOT NULL, `data` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '024fe1de195a8838a49c8a30358c9457')");
            }

            // Runs on destructive migration: it drops the table, then notifies each registered
            // callback. mCallbacks is null when none were registered, hence the guard.
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `StatisticsLog`");
                if (StatisticsDatabase_Impl.this.mCallbacks != null) {
                    int size = StatisticsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StatisticsDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase db) {
                if (StatisticsDatabase_Impl.this.mCallbacks != null) {
                    int size = StatisticsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StatisticsDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            // mDatabase is assigned before the invalidation tracker is initialised and before
            // callbacks run, so both already see the open database.
            public void onOpen(SupportSQLiteDatabase db) {
                StatisticsDatabase_Impl.this.mDatabase = db;
                StatisticsDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (StatisticsDatabase_Impl.this.mCallbacks != null) {
                    int size = StatisticsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StatisticsDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Describes the expected table: id is primary key position 1, the other columns have
            // position 0, every column is NOT NULL, and there are no foreign keys or indices. This
            // is compared with the table read from disk. Any difference, such as a missing
            // failedCount column, fails validation with an Expected/Found message.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsStatisticsLog = new HashMap<>(5);
                _columnsStatisticsLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsStatisticsLog.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                _columnsStatisticsLog.put("logType", new TableInfo.Column("logType", "INTEGER", true, 0, null, 1));
                _columnsStatisticsLog.put("failedCount", new TableInfo.Column("failedCount", "INTEGER", true, 0, null, 1));
                _columnsStatisticsLog.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysStatisticsLog = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesStatisticsLog = new HashSet<>(0);
                TableInfo _infoStatisticsLog = new TableInfo("StatisticsLog", _columnsStatisticsLog, _foreignKeysStatisticsLog, _indicesStatisticsLog);
                TableInfo _existingStatisticsLog = TableInfo.read(db, "StatisticsLog");
                if (!_infoStatisticsLog.equals(_existingStatisticsLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "StatisticsLog(com.zenlelix.rocket.statisticslog.storage.StatisticsLogDBBean).\n Expected:\n" + _infoStatisticsLog + "\n Found:\n" + _existingStatisticsLog);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "024fe1de195a8838a49c8a30358c9457", "e2ce745cef74ae63a65efe3a511f4098");
        // The helper is built by the configured factory, using the configured context and file
        // name, with the callback above handling creation, opening and migration.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public StatisticsLogDBBean.StatisticsLogDao statisticsLogDao() {
        // Double-checked locking: the unlocked read returns the cached DAO. Otherwise the lock
        // ensures concurrent first calls create only one StatisticsLogDaoImpl and all receive it.
        StatisticsLogDBBean.StatisticsLogDao dao;
        if (this.statisticsLogDao != null) {
            return this.statisticsLogDao;
        }
        synchronized (this) {
            if (this.statisticsLogDao == null) {
                this.statisticsLogDao = new StatisticsLogDaoImpl(this);
            }
            dao = this.statisticsLogDao;
        }
        return dao;
    }
}
