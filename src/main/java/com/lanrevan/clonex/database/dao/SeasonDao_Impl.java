/*
 * Stores and reads Season rows in the seasons table through Room. insertAll binds the five columns
 * of each entity into an insert-or-replace statement inside one transaction. The three readers
 * each bind one string argument, run a query and rebuild Season objects column by column. The
 * tvShow column holds the string that Converters.fromTvShow produces on write, and toTvShow turns
 * it back on read, so the two must agree. getById and getSeasonsByTvShow run on the calling
 * thread, while getByTvShowIdAsFlow hands its query to a Flow that reruns it when the seasons
 * table changes.
 */
package com.lanrevan.clonex.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

import com.lanrevan.clonex.database.Converters;
import com.lanrevan.clonex.models.Season;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;



public final class SeasonDao_Impl implements SeasonDao {
  /**
   * Database that every query and transaction runs on; the insertion adapter is built against it
   * too.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertAll for every entity in the list.
   */
  private final EntityInsertionAdapter<Season> __insertionAdapterOfSeason;

  private final Converters __converters = new Converters();

  public SeasonDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeason = new EntityInsertionAdapter<Season>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that clashes on a unique key instead of failing, so
        // inserting an already stored season replaces it.
        return "INSERT OR REPLACE INTO `seasons` (`id`,`number`,`title`,`poster`,`tvShow`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Season entity) {
        // Placeholders are numbered from 1 in the column order of the query above; id and number
        // are bound directly, while title, poster and tvShow fall back to SQL NULL when absent.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getPoster() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPoster());
        }
        // The show is stored as the string from Converters.fromTvShow; a null string from it is
        // written as NULL.
        final String _tmp = __converters.fromTvShow(entity.getTvShow());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
      }
    };
  }

  @Override
  public void insertAll(final List<Season> list) {
    // Fails fast if called while a suspending Room transaction is open, since this call blocks.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: if any bind or insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeason.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, committing only when the transaction was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public Season getById(final String id) {
    final String _sql = "SELECT * FROM seasons WHERE id = ?";
    // Takes a pooled statement with one argument slot; it is handed back in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query and throw if the table lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final Season _result;
      // Only the first row is read; with no matching id the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        _result = new Season();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.setTitle(null);
        } else {
          _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _result.setPoster(null);
        } else {
          _result.setPoster(_cursor.getString(_cursorIndexOfPoster));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        // The stored string, or null for a NULL column, goes through Converters.toTvShow to
        // rebuild the show.
        _result.setTvShow(__converters.toTvShow(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, whether mapping succeeded
      // or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow getByTvShowIdAsFlow(final String tvShowId) {
    final String _sql = "SELECT * FROM seasons WHERE tvShow = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tvShowId);
    // The Flow watches the seasons table and reruns call() after each change to it; false means
    // the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"seasons"}, new Callable<List<Season>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Season> call() throws Exception {
        // Unlike the blocking readers, the statement is not released here, since the next emission
        // needs it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
          // Presized to the row count; a tvShowId with no seasons yields an empty list, not null.
          final List<Season> _result = new ArrayList<Season>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            final Season _item;
            _item = new Season();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _item.setPoster(null);
            } else {
              _item.setPoster(_cursor.getString(_cursorIndexOfPoster));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTvShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTvShow);
            }
            _item.setTvShow(__converters.toTvShow(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<Season> getSeasonsByTvShow(final String tvShowId) {
    // ORDER BY number returns seasons sorted ascending, e.g. numbers 3, 1, 2 come back as 1, 2, 3;
    // the Flow query above has no ORDER BY.
    final String _sql = "SELECT * FROM seasons WHERE tvShow = ? ORDER BY number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tvShowId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      // An empty result gives an empty list; each row becomes one new Season in cursor order.
      final List<Season> _result = new ArrayList<Season>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Season _item;
        _item = new Season();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _item.setPoster(null);
        } else {
          _item.setPoster(_cursor.getString(_cursorIndexOfPoster));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        _item.setTvShow(__converters.toTvShow(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no converter classes to be supplied from outside, since this class creates its own
   * Converters in a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
