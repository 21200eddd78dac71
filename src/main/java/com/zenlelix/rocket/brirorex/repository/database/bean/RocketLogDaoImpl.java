/*
 * Stores, lists, loads and deletes rocket log rows in the RocketLog table through Room. The
 * constructor prepares one insert adapter and one shared delete statement against the given
 * database. add and delete run them inside a transaction that commits only when the statement
 * returns without throwing. get maps a single row back to a RocketLogDbBean. The logs column
 * passes through the same RocketLogConverter on write and on read, so both directions must agree
 * on its text format. queryAll hands the open cursor to the caller, who must close it.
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

import com.zenlelix.rocket.brirorex.repository.database.converter.RocketLogConverter;

import java.util.List;

public final class RocketLogDaoImpl implements RocketLogDbBean.Dao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<RocketLogDbBean> __insertionAdapterOfRocketLogDbBean;
    /**
     * One converter instance is shared by bind and get, turning the log list into text and back.
     */
    private final RocketLogConverter __rocketLogConverter = new RocketLogConverter();
    /**
     * Compiled once per DAO and reused across delete calls; acquire hands out the cached statement
     * when it is not already in use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public RocketLogDaoImpl(RoomDatabase database) {
        super();
        this.__db = database;
        this.__insertionAdapterOfRocketLogDbBean = new EntityInsertionAdapter<RocketLogDbBean>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means inserting a bean whose id already exists overwrites that row
                // instead of failing. The column order here must match bind indexes 1 to 7 below.
                return "INSERT OR REPLACE INTO `RocketLog` (`id`,`rocketTime`,`gameId`,`success`,`disconnect`,`logs`,`stopReason`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RocketLogDbBean entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getRocketTime());
                // Nullable strings go through bindNull, because binding a null through bindString
                // throws.
                if (entity.getGameId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getGameId());
                }
                // success and disconnect are int values stored as integers; get reads them back
                // with getInt.
                statement.bindLong(4, entity.getSuccess());
                statement.bindLong(5, entity.getDisconnect());
                // The whole log list is stored as one text column built by the converter. A null
                // result is stored as NULL, and get reads the column back through toLogList.
                final String _tmp = __rocketLogConverter.fromLogList(entity.getLogs());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getStopReason() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getStopReason());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM `RocketLog` WHERE `id` = ?";
                return _query;
            }
        };
    }

    @Override
    public long add(final RocketLogDbBean bean) {
        // Fails fast if called inside a suspending transaction, which this blocking path cannot
        // join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the inserted row.
            long _result = __insertionAdapterOfRocketLogDbBean.insertAndReturnId(bean);
            // Marking success makes endTransaction commit; if the insert throws, this is skipped
            // and the finally block rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Cursor queryAll() {
        // Newest first: rows with a larger rocketTime come before older ones.
        final String _sql = "SELECT * FROM `RocketLog` ORDER BY rocketTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cursor is returned open and the query is not released here, so the caller owns
        // closing the cursor.
        return __db.query(_statement);
    }

    @Override
    public RocketLogDbBean get(final long id) {
        final String _sql = "SELECT * FROM `RocketLog` WHERE `id` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so SELECT * order does not matter, but a renamed or
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRocketTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rocketTime");
            final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
            final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
            final int _cursorIndexOfDisconnect = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect");
            final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
            final int _cursorIndexOfStopReason = CursorUtil.getColumnIndexOrThrow(_cursor, "stopReason");
            final RocketLogDbBean _result;
            // Only the first matching row is read; an id with no row gives null instead of
            // throwing.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpRocketTime;
                _tmpRocketTime = _cursor.getLong(_cursorIndexOfRocketTime);
                final String _tmpGameId;
                _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
                final int _tmpSuccess;
                _tmpSuccess = _cursor.getInt(_cursorIndexOfSuccess);
                final int _tmpDisconnect;
                _tmpDisconnect = _cursor.getInt(_cursorIndexOfDisconnect);
                final List<RocketLogBean> _tmpLogs;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfLogs);
                // A NULL logs column reaches toLogList as null; the converter decides what that
                // becomes.
                _tmpLogs = __rocketLogConverter.toLogList(_tmp);
                final String _tmpStopReason;
                _tmpStopReason = _cursor.getString(_cursorIndexOfStopReason);
                _result = new RocketLogDbBean(_tmpId,_tmpRocketTime,_tmpGameId,_tmpSuccess,_tmpDisconnect,_tmpLogs,_tmpStopReason);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen whether mapping succeeded
            // or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(final long id) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; it must be released in finally, or every later call
        // would build a new one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Returns the number of rows removed, 0 when no row has that id.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction before releasing the statement; if executeUpdateDelete threw,
            // the transaction rolls back.
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
