package com.lanrevan.clonex.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrevan.clonex.database.Converters;
import com.lanrevan.clonex.models.TvShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the tv_shows table, in the form of the other DAOs (the first commit has no
 * TvShowDao_Impl): the columns are those the open delegate creates and validates.
 */
public final class TvShowDao_Impl implements TvShowDao {
  private static final String COLUMNS = "`id`,`title`,`overview`,`runtime`,`trailer`,`quality`,`rating`,`poster`,`banner`,`serieId`,`released`,`isFavorite`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TvShow> __insertionAdapterOfTvShow;

  private final EntityDeletionOrUpdateAdapter<TvShow> __updateAdapterOfTvShow;

  private final Converters __converters = new Converters();

  public TvShowDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTvShow = new EntityInsertionAdapter<TvShow>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tv_shows` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TvShow value) {
        bindTvShow(statement, value);
      }
    };
    this.__updateAdapterOfTvShow = new EntityDeletionOrUpdateAdapter<TvShow>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tv_shows` SET `id` = ?,`title` = ?,`overview` = ?,`runtime` = ?,`trailer` = ?,`quality` = ?,`rating` = ?,`poster` = ?,`banner` = ?,`serieId` = ?,`released` = ?,`isFavorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TvShow value) {
        bindTvShow(statement, value);
        statement.bindString(13, value.getId());
      }
    };
  }

  private void bindTvShow(SupportSQLiteStatement statement, TvShow value) {
    statement.bindString(1, value.getId());
    statement.bindString(2, value.getTitle());
    bindText(statement, 3, value.getOverview());
    if (value.getRuntime() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, value.getRuntime());
    }
    bindText(statement, 5, value.getTrailer());
    bindText(statement, 6, value.getQuality());
    if (value.getRating() == null) {
      statement.bindNull(7);
    } else {
      statement.bindDouble(7, value.getRating());
    }
    bindText(statement, 8, value.getPoster());
    bindText(statement, 9, value.getBanner());
    bindText(statement, 10, value.getSerieId());
    bindText(statement, 11, __converters.fromCalendar(value.getReleased()));
    statement.bindLong(12, value.isFavorite() ? 1 : 0);
  }

  private static void bindText(SupportSQLiteStatement statement, int index, String text) {
    if (text == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, text);
    }
  }

  @Override
  public void insert(final TvShow tvShow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTvShow.insert(tvShow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TvShow tvShow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTvShow.handle(tvShow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final TvShow tvShow) {
    TvShowDao.DefaultImpls.save(this, tvShow);
  }

  @Override
  public TvShow getById(final String id) {
    final List<TvShow> list = query(byId(id));
    return list.isEmpty() ? null : list.get(0);
  }

  @Override
  public Flow getFavorites() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tv_shows WHERE isFavorite = 1", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tv_shows"}, () -> query(_statement));
  }

  @Override
  public Flow getByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM tv_shows WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
    int _argIndex = 1;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tv_shows"}, () -> query(_statement));
  }

  @Override
  public Flow getByIdAsFlow(final String id) {
    final RoomSQLiteQuery _statement = byId(id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tv_shows"}, () -> {
      final List<TvShow> list = query(_statement);
      return list.isEmpty() ? null : list.get(0);
    });
  }

  private static RoomSQLiteQuery byId(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tv_shows WHERE id = ?", 1);
    _statement.bindString(1, id);
    return _statement;
  }

  /** Reads every row of the query; the statement is kept for the flows' later runs. */
  private List<TvShow> query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TvShow> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TvShow _item = new TvShow(
            text(_cursor, "id"), text(_cursor, "title"), text(_cursor, "overview"), text(_cursor, "released"),
            _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "runtime")) ? null : _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "runtime")),
            text(_cursor, "trailer"), text(_cursor, "quality"),
            _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "rating")) ? null : _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "rating")),
            text(_cursor, "poster"), text(_cursor, "banner"), text(_cursor, "serieId"),
            Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
            Collections.emptyList(), null);
        _item.setFavorite(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite")) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private static String text(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
