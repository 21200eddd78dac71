/*
 * Stores and reads BoostTimeBean rows in a Room database, keyed by timeMill, with the game-record
 * list kept as a JSON string through BoostRecordConverter. The constructor compiles one insertion
 * adapter and three reusable delete statements against the given database. Each write method
 * acquires its statement, runs it inside a transaction and releases it afterwards. queryBetween
 * walks a cursor and rebuilds each bean from its three columns, using the same converter in the
 * other direction, so both directions must agree on the JSON format.
 */
package com.zenlelix.rocket.extra.event.share.data.bean;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlelix.rocket.extra.event.share.data.converter.BoostRecordConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BoostTimeDaoImpl extends BoostTimeBean.BoostTimeBeanDao {
  private final RoomDatabase database;

  /**
   * One converter instance is shared by the insert binding and queryBetween, turning the record
   * list into JSON text and back.
   */
  private final BoostRecordConverter converter = new BoostRecordConverter();

  private final EntityInsertionAdapter<BoostTimeBean> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByTimeStatement;

  private final SharedSQLiteStatement deleteBeforeStatement;

  public BoostTimeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BoostTimeBean>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a bean whose timeMill already exists overwrite the stored row instead
        // of failing, since timeMill is the table's primary key.
        return "INSERT OR REPLACE INTO `BoostTimeBean` (`timeMill`,`boosted`,`gameRecords`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoostTimeBean value) {
        stmt.bindLong(1, value.getTimeMill());
        // Booleans are stored as integers, true as 1 and false as 0; queryBetween maps any
        // non-zero value back to true.
        final int _tmp = value.getBoosted() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        String _tmp_1 = converter.toJson(value.getGameRecords());
        // A null JSON string from the converter is bound as SQL NULL rather than passed to
        // bindString.
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `BoostTimeBean`";
        return _query;
      }
    };
    this.deleteByTimeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `BoostTimeBean` WHERE `timeMill` = ?";
        return _query;
      }
    };
    this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `BoostTimeBean` where `timeMill` < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<BoostTimeBean> list) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the entire batch.
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByTimeMill(long timeMill) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByTimeStatement.acquire();
    // Only the row whose key equals timeMill can match, so the returned count is 0 or 1.
    _stmt.bindLong(1, timeMill);
    database.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByTimeStatement.release(_stmt);
    }
  }

  @Override
  public int deleteBefore(long beforeMill) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteBeforeStatement.acquire();
    // The comparison is strict: deleteBefore(1000) removes a row at 999 but keeps the row at 1000.
    _stmt.bindLong(1, beforeMill);
    database.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteBeforeStatement.release(_stmt);
    }
  }

  @Override
  public List<BoostTimeBean> queryBetween(long from, long to) {
    final String _sql = "SELECT * FROM `BoostTimeBean` WHERE `timeMill` <= ? AND `timeMill`>=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The SQL lists the upper bound first, so to fills placeholder 1 and from fills placeholder 2;
    // both ends are inclusive, e.g. from=100, to=200 returns rows 100 through 200, and from
    // greater than to returns an empty list.
    _statement.bindLong(_argIndex, to);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws.
      final int _cursorIndexOfTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMill");
      final int _cursorIndexOfBoosted = CursorUtil.getColumnIndexOrThrow(_cursor, "boosted");
      final int _cursorIndexOfGameRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "gameRecords");
      final List<BoostTimeBean> _result = new ArrayList<BoostTimeBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoostTimeBean _item;
        final long _tmpTimeMill;
        _tmpTimeMill = _cursor.getLong(_cursorIndexOfTimeMill);
        final boolean _tmpBoosted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBoosted);
        _tmpBoosted = _tmp != 0;
        final List<BoostTimeBean.BoostRecord> _tmpGameRecords;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGameRecords)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfGameRecords);
        }
        // A NULL column reaches the converter as null, and whatever it returns becomes the bean's
        // record list.
        _tmpGameRecords = converter.fromJson(_tmp_1);
        _item = new BoostTimeBean(_tmpTimeMill,_tmpBoosted,_tmpGameRecords);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no extra converter classes for this DAO; the database class registers this empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
