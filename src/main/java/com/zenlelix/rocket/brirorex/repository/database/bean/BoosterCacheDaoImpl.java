/*
 * Stores, reads and deletes string key/value rows of the BoosterCache table through Room. The
 * constructor builds an insertion adapter and a shared delete statement once, and the methods
 * reuse them. add and deleteByKey run their write in a transaction that is marked successful only
 * after the statement returns. get runs a one-row query, and each method first asserts it is not
 * inside a suspending transaction.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BoosterCacheDaoImpl implements BoosterCacheBean.Dao {

    private final RoomDatabase database;
    /**
     * Binds key to parameter 1 and value to parameter 2; with INSERT OR REPLACE, a row that breaks
     * a uniqueness constraint is replaced instead of the insert failing.
     */
    private final EntityInsertionAdapter<BoosterCacheBean> insertionAdapter;
    /**
     * One compiled statement reused across calls, so deleteByKey must acquire it and hand it back
     * through release.
     */
    private final SharedSQLiteStatement deleteStatement;

    public BoosterCacheDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BoosterCacheBean>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BoosterCache` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BoosterCacheBean entity) {
                // A null field is bound as SQL NULL rather than skipped, so both placeholders are
                // always filled.
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getValue());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `BoosterCache` WHERE `key` = ?";
            }
        };
        // Created but never kept or used.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `BoosterCache`";
            }
        };
    }

    @Override
    public long add(BoosterCacheBean model) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(model);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            // If insertAndReturnId throws, setTransactionSuccessful is never reached and ending
            // the transaction rolls the insert back.
            this.database.endTransaction();
        }
    }

    @Override
    public BoosterCacheBean get(String key) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `BoosterCache` WHERE `key` = ?", 1);
        // A null key binds NULL, and `key = NULL` is never true in SQL, so get(null) finds no row
        // and returns null.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }

        this.database.assertNotSuspendingTransaction();

        BoosterCacheBean model = null;
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            final int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            // Only the first row is read; with no match the method returns null.
            if (cursor.moveToFirst()) {
                String keyResult = cursor.getString(keyIndex);
                String value = cursor.getString(valueIndex);
                model = new BoosterCacheBean(keyResult, value);
            }

        } finally {
            cursor.close();
            // The pooled query is released after the cursor closes, even when reading throws.
            statement.release();
        }
        return model;

    }

    @Override
    public int deleteByKey(String key) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement deleteStatement = this.deleteStatement.acquire();
        if (key == null) {
            deleteStatement.bindNull(1);
        } else {
            // As in get, a null key matches nothing, so deleteByKey(null) returns 0.
            deleteStatement.bindString(1, key);
        }
        this.database.beginTransaction();
        try {
            final int _result = deleteStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Released only after the transaction ends, so the next call can reuse the shared
            // statement.
            this.deleteStatement.release(deleteStatement);
        }
    }
}
