/*
 * Implements the statistics log DAO on Room. It inserts rows, deletes them by id, by id list or
 * all at once, counts them and reads them. Every write runs its statement inside a transaction on
 * the shared RoomDatabase. Reads acquire a RoomSQLiteQuery, run it through DBUtil.query and copy
 * cursor columns, found by name, into StatisticsLogDBBean objects. The insert and the two fixed
 * deletes are built once in the constructor and reused.
 */
package com.zenlelix.rocket.statisticslog.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StatisticsLogDaoImpl implements StatisticsLogDBBean.StatisticsLogDao {
    private final RoomDatabase database;
    /**
     * Shared statements are acquired per call and released in finally, so one compiled statement
     * serves repeated calls.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final EntityInsertionAdapter<StatisticsLogDBBean> insertionAdapter;

    public StatisticsLogDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StatisticsLogDBBean>(database) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. A bean with id 0 therefore receives an
                // AUTOINCREMENT id, while a nonzero id is inserted as given. OR ABORT makes a
                // duplicate id fail the insert.
                return "INSERT OR ABORT INTO `StatisticsLog` (`id`,`updateTime`,`logType`,`failedCount`,`data`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, StatisticsLogDBBean entity) {
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getUpdateTime());
                stmt.bindLong(3, entity.getLogType());
                stmt.bindLong(4, entity.getFailedCount());
                // A null data value is bound as SQL NULL; because the column is declared NOT NULL,
                // SQLite rejects that row.
                if (entity.getData() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getData());
                }
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM `StatisticsLog` WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM `StatisticsLog`";
            }
        };
    }

    @Override
    public long insert(StatisticsLogDBBean logInfo) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = this.insertionAdapter.insertAndReturnId(logInfo);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long count() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `StatisticsLog`", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // COUNT(*) yields one row even for an empty table, so this normally reads the count
            // from it; the 0 fallback covers a cursor with no row.
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public StatisticsLogDBBean get(long id) {
        StatisticsLogDBBean _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `StatisticsLog` WHERE `id` = ?", 1);
        _statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
            int _cursorIndexOfFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failedCount");
            int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            if (_cursor.moveToFirst()) {
                StatisticsLogDBBean statisticsLogDBBean = new StatisticsLogDBBean();
                statisticsLogDBBean.setId(_cursor.getLong(_cursorIndexOfId));
                statisticsLogDBBean.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                statisticsLogDBBean.setLogType(_cursor.getInt(_cursorIndexOfLogType));
                statisticsLogDBBean.setFailedCount(_cursor.getInt(_cursorIndexOfFailedCount));
                statisticsLogDBBean.setData(_cursor.getString(_cursorIndexOfData));
                _result = statisticsLogDBBean;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(long id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<StatisticsLogDBBean> getSizeList(int count) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `StatisticsLog` LIMIT (?)", 1);
        _statement.bindLong(1, count);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
            int _cursorIndexOfFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failedCount");
            int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // The list is pre-sized to the cursor's row count, so adding the rows does not grow
            // it.
            List<StatisticsLogDBBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                StatisticsLogDBBean _item = new StatisticsLogDBBean();
                long tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(tmpId);
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _item.setLogType(_cursor.getInt(_cursorIndexOfLogType));
                _item.setFailedCount(_cursor.getInt(_cursorIndexOfFailedCount));
                _item.setData(_cursor.getString(_cursorIndexOfData));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteList(List<Long> ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM `StatisticsLog` WHERE `id` in (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long id : ids) {
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, id);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
