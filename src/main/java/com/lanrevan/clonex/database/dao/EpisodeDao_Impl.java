/*
 * Maps Episode objects to and from rows of the episodes table through SQLite statements run on one
 * shared RoomDatabase. Writes go through three statement holders built once in the constructor: an
 * insert-or-replace, an update keyed by id, and a bulk reset of the watched flag for every episode
 * after a given one in the same show. Reads bind their arguments, run a query, and turn each
 * cursor row back into an Episode with the same column-by-column decoding. One Converters instance
 * handles the show, season and date columns in both directions. Methods returning Flow run their
 * query again each time the episodes table changes, while the List and single-Episode methods run
 * once on the calling thread and must not be called from a context that inherited a suspending
 * transaction.
 */
package com.lanrevan.clonex.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import androidx.room.SharedSQLiteStatement;

import com.lanrevan.clonex.database.Converters;
import com.lanrevan.clonex.models.Episode;
import com.lanrevan.clonex.models.Season;
import com.lanrevan.clonex.models.TvShow;
import com.lanrevan.clonex.models.WatchItem;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;




/**
 * Implements EpisodeDao against one RoomDatabase. Each write path wraps its statement in a
 * transaction, so a failure part-way leaves the table as it was.
 */
public final class EpisodeDao_Impl implements EpisodeDao {
  /**
   * Database this DAO was built for; it owns the transactions, the table-change tracking that
   * drives the Flow queries, and the statement pools.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace statement holder; it reuses one compiled statement and binds one Episode per
   * execution, so insert and insertAll share it.
   */
  private final EntityInsertionAdapter<Episode> __insertionAdapterOfEpisode;

  /**
   * Update statement holder keyed on the episode id; it handles one entity per call.
   */
  private final EntityDeletionOrUpdateAdapter<Episode> __updateAdapterOfEpisode;

  /**
   * Single converter instance shared by the write binders and every read path, so a TvShow, Season
   * or Calendar is encoded and decoded by the same object.
   */
  private final Converters __converters = new Converters();

  /**
   * Reusable statement for resetProgressionFromEpisode; callers must acquire it, bind it, execute
   * it and release it, in that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetProgressionFromEpisode;

  /**
   * Builds the three statement holders once; their SQL is only compiled when a statement is first
   * acquired, so constructing the DAO does not touch the table.
   */
  public EpisodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL and the per-entity binding; the adapter asks for the
    // query when it compiles a statement and calls bind once for each entity written.
    this.__insertionAdapterOfEpisode = new EntityInsertionAdapter<Episode>(__db) {
      @Override
      public String createQuery() {
        // The twelve column names fix the order of the placeholders, so bind must fill indexes 1
        // to 12 in exactly this order. OR REPLACE means a row that collides on a unique key is
        // removed and this one is written in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `episodes` (`id`,`number`,`title`,`poster`,`tvShow`,`season`,`released`,`isWatched`,`watchedDate`,`lastEngagementTimeUtcMillis`,`lastPlaybackPositionMillis`,`durationMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Episode value) {
        // id and number are bound with no null check, and bindString does not accept null, so an
        // Episode reaching this point needs a non-null id.
        statement.bindString(1, value.getId());
        statement.bindLong(2, value.getNumber());
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getPoster() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPoster());
        }
        // The TvShow is stored as the text Converters returns for it; a null result is written as
        // NULL rather than passed to bindString.
        final String _tmp = __converters.fromTvShow(value.getTvShow());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        // The season reference is stored the same way; the read paths turn this text back into a
        // Season through toSeason.
        final String _tmp_1 = __converters.fromSeason(value.getSeason());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        // Both dates go through the same Calendar conversion, so released and watchedDate share
        // one text format in the table.
        final String _tmp_2 = __converters.fromCalendar(value.getReleased());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        // isWatched is stored as 1 for true and 0 for false; the read paths treat any non-zero
        // value as true.
        statement.bindLong(8, value.isWatched() ? 1L : 0L);
        final String _tmp_3 = __converters.fromCalendar(value.getWatchedDate());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        // The watch history is flattened into three columns. A null history writes NULL into all
        // three, which is exactly the case the read paths map back to a null history. A present
        // history writes all three longs, for example engagement 5000, position 600000 and
        // duration 1800000 land in columns 10, 11 and 12.
        final WatchItem.WatchHistory _tmpWatchHistory = value.getWatchHistory();
        if (_tmpWatchHistory != null) {
          statement.bindLong(10, _tmpWatchHistory.getLastEngagementTimeUtcMillis());
          statement.bindLong(11, _tmpWatchHistory.getLastPlaybackPositionMillis());
          statement.bindLong(12, _tmpWatchHistory.getDurationMillis());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
      }
    };
    // Update holder built the same way; its bind writes one extra parameter for the WHERE clause.
    this.__updateAdapterOfEpisode = new EntityDeletionOrUpdateAdapter<Episode>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, including id itself, on the row whose id matches the thirteenth
        // placeholder. OR ABORT makes a constraint violation fail the statement and undo its
        // changes. When no row has that id, nothing is changed.
        return "UPDATE OR ABORT `episodes` SET `id` = ?,`number` = ?,`title` = ?,`poster` = ?,`tvShow` = ?,`season` = ?,`released` = ?,`isWatched` = ?,`watchedDate` = ?,`lastEngagementTimeUtcMillis` = ?,`lastPlaybackPositionMillis` = ?,`durationMillis` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Episode value) {
        statement.bindString(1, value.getId());
        statement.bindLong(2, value.getNumber());
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getPoster() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPoster());
        }
        final String _tmp = __converters.fromTvShow(value.getTvShow());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = __converters.fromSeason(value.getSeason());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final String _tmp_2 = __converters.fromCalendar(value.getReleased());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        statement.bindLong(8, value.isWatched() ? 1L : 0L);
        final String _tmp_3 = __converters.fromCalendar(value.getWatchedDate());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        final WatchItem.WatchHistory _tmpWatchHistory = value.getWatchHistory();
        if (_tmpWatchHistory != null) {
          statement.bindLong(10, _tmpWatchHistory.getLastEngagementTimeUtcMillis());
          statement.bindLong(11, _tmpWatchHistory.getLastPlaybackPositionMillis());
          statement.bindLong(12, _tmpWatchHistory.getDurationMillis());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        // Placeholder 13 is the WHERE id = ?, so the row is located by the episode's current id.
        statement.bindString(13, value.getId());
      }
    };
    // Only the SQL is supplied here; binding happens in resetProgressionFromEpisode, because the
    // one argument changes per call.
    this.__preparedStmtOfResetProgressionFromEpisode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears isWatched on every episode after the given one in the same show. The inner query
        // looks up the show, season number and episode number of the given id; the join keeps
        // episodes of that show in a later season, or in the same season with a higher number. For
        // an episode numbered 5 in season 2, episodes 2x6 and 3x1 are reset while 2x5, 2x4 and 1x9
        // keep their flag. An episode with no matching seasons row has a NULL season number, so
        // its comparisons are never true and it is left alone. Only isWatched changes.
        final String _query = "\n        UPDATE episodes\n        SET isWatched = 0\n        WHERE id IN (\n            SELECT episode.id\n            FROM episodes episode\n            LEFT JOIN seasons season ON episode.season = season.id\n            JOIN (\n                  SELECT episode.tvShow AS tvShow, season.number AS seasonNumber, episode.number AS number\n                  FROM episodes episode\n                  LEFT JOIN seasons season ON episode.season = season.id\n                  WHERE episode.id = ?\n            ) episode2 ON (episode.tvShow = episode2.tvShow AND (season.number > episode2.seasonNumber OR (season.number = episode2.seasonNumber AND episode.number > episode2.number)))\n        )\n    ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Episode episode) {
    // Fails fast when called from a coroutine context that inherited a suspending transaction,
    // where this blocking access is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds this episode into the shared insert statement and executes it; the new row id is not
      // passed back to the caller.
      __insertionAdapterOfEpisode.insert(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Episode> episodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisode.insert(episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final Episode episode) {
    EpisodeDao.DefaultImpls.save(this, episode);
  }

  @Override
  public void update(final Episode episode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the episode into the update statement and executes it once.
      __updateAdapterOfEpisode.handle(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetProgressionFromEpisode(final String episodeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetProgressionFromEpisode.acquire();
    int _argIndex = 1;
    // episodeId fills the single placeholder, the WHERE episode.id = ? inside the subquery; an id
    // with no stored row makes the subquery empty, and no row is updated.
    _stmt.bindString(_argIndex, episodeId);
    try {
      // The transaction is opened inside the try whose finally releases the statement, so the
      // release happens whether beginTransaction, the update or endTransaction fails.
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows reset, which this method does not pass
        // on.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetProgressionFromEpisode.release(_stmt);
    }
  }

  @Override
  public Flow getWatchingEpisodes() {
    // Rows with NULL in lastEngagementTimeUtcMillis are excluded; rows that share the same
    // engagement value have no defined order among themselves.
    final String _sql = "SELECT * FROM episodes WHERE lastEngagementTimeUtcMillis IS NOT NULL ORDER BY lastEngagementTimeUtcMillis DESC";
    // The query has no parameters, so the pooled statement is taken once here and reused by every
    // re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is not wrapped in a transaction. The table list names what to watch, so
    // writes to the seasons table alone do not cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episodes"}, new Callable<List<Episode>>() {
      @Override
      public List<Episode> call() throws Exception {
        // The cursor is read as is, without forcing a copy, and closed in the finally below after
        // each run, including when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run rather than once per row; a missing column
          // throws before any row is decoded.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // The list is sized to the row count; an empty result yields an empty list, not null.
          final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Episode _item;
            final String _tmpId;
            // id and number are read without a null check; title and poster become null when their
            // column is NULL.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            final TvShow _tmpTvShow;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTvShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTvShow);
            }
            // The stored text, or null, is handed to the converter, which decides what a NULL
            // column turns into.
            _tmpTvShow = __converters.toTvShow(_tmp);
            final Season _tmpSeason;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSeason)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
            }
            // The season column is decoded the same way: a NULL column becomes a null argument to
            // toSeason.
            _tmpSeason = __converters.toSeason(_tmp_1);
            final Calendar _tmpReleased;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
            }
            _tmpReleased = __converters.toCalendar(_tmp_2);
            final boolean _tmpIsWatched;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
            // Any non-zero integer counts as watched, so 1 and 2 both read as true, matching the 1
            // or 0 written by the binders.
            _tmpIsWatched = _tmp_3 != 0;
            final Calendar _tmpWatchedDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _tmpWatchedDate = __converters.toCalendar(_tmp_4);
            final WatchItem.WatchHistory _tmpWatchHistory;
            // A WatchHistory is built when at least one of the three columns is not NULL; only all
            // three NULL gives a null history. In the mixed case the NULL columns are still read
            // with getLong, which on an SQLite cursor returns 0 for NULL: engagement 5000 with
            // NULL position and duration gives a history of 5000, 0 and 0.
            if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            } else {
              _tmpWatchHistory = null;
            }
            // The Episode is filled through setters only after all columns are decoded, so a
            // decoding exception leaves no half-built item in the list.
            _item = new Episode();
            _item.setId(_tmpId);
            _item.setNumber(_tmpNumber);
            _item.setTitle(_tmpTitle);
            _item.setPoster(_tmpPoster);
            _item.setTvShow(_tmpTvShow);
            _item.setSeason(_tmpSeason);
            _item.setReleased(_tmpReleased);
            _item.setWatched(_tmpIsWatched);
            _item.setWatchedDate(_tmpWatchedDate);
            _item.setWatchHistory(_tmpWatchHistory);
            _result.add(_item);
          }
          // The list goes back to the Flow, which emits it; the next change to the table runs this
          // callable again on a fresh cursor.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when this callable is garbage-collected, returning the shared query to the pool; it
      // must not be released earlier because every re-run reads through it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow getByTvShowIdAsFlow(final String tvShowId) {
    // Rows are sorted by the season column's stored text, then by episode number within it.
    final String _sql = "SELECT * FROM episodes WHERE tvShow = ? ORDER BY season, number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once when the Flow is created; every re-run reuses the same bound
    // statement, so another show needs another Flow.
    _statement.bindString(_argIndex, tvShowId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episodes"}, new Callable<List<Episode>>() {
      @Override
      public List<Episode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
          // Each row is decoded field for field as in getWatchingEpisodes; a change to the columns
          // or the converters must be repeated in every such block in this class.
          while(_cursor.moveToNext()) {
            final Episode _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            final TvShow _tmpTvShow;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTvShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTvShow);
            }
            _tmpTvShow = __converters.toTvShow(_tmp);
            final Season _tmpSeason;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSeason)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
            }
            _tmpSeason = __converters.toSeason(_tmp_1);
            final Calendar _tmpReleased;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
            }
            _tmpReleased = __converters.toCalendar(_tmp_2);
            final boolean _tmpIsWatched;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_3 != 0;
            final Calendar _tmpWatchedDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _tmpWatchedDate = __converters.toCalendar(_tmp_4);
            final WatchItem.WatchHistory _tmpWatchHistory;
            if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            } else {
              _tmpWatchHistory = null;
            }
            _item = new Episode();
            _item.setId(_tmpId);
            _item.setNumber(_tmpNumber);
            _item.setTitle(_tmpTitle);
            _item.setPoster(_tmpPoster);
            _item.setTvShow(_tmpTvShow);
            _item.setSeason(_tmpSeason);
            _item.setReleased(_tmpReleased);
            _item.setWatched(_tmpIsWatched);
            _item.setWatchedDate(_tmpWatchedDate);
            _item.setWatchHistory(_tmpWatchHistory);
            _result.add(_item);
          }
          // An empty list is emitted when the show has no stored episodes, so collectors always
          // receive a value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query only once this callable is unreachable, because each table change
      // runs it again with the same bindings.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow getByIdsAsFlow(final List<String> episodeIds) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM episodes WHERE id IN (");
    final int _inputSize = episodeIds.size();
    // Three ids give SELECT * FROM episodes WHERE id IN (?,?,?). An empty list appends no
    // placeholders, leaving IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled statement is sized to exactly the placeholder count, so the argument count and
    // the placeholders stay in step.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from index 1 in list order. A duplicate id binds twice but its row is still
    // returned once, since IN only tests membership. There is no ORDER BY, so the rows do not
    // follow the order of episodeIds.
    for (String _item : episodeIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episodes"}, new Callable<List<Episode>>() {
      @Override
      public List<Episode> call() throws Exception {
        // Each run uses the ids bound at creation; a run after one of those episodes is deleted
        // simply emits a shorter list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Episode _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            final TvShow _tmpTvShow;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTvShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTvShow);
            }
            _tmpTvShow = __converters.toTvShow(_tmp);
            final Season _tmpSeason;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSeason)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
            }
            _tmpSeason = __converters.toSeason(_tmp_1);
            final Calendar _tmpReleased;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
            }
            _tmpReleased = __converters.toCalendar(_tmp_2);
            final boolean _tmpIsWatched;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_3 != 0;
            final Calendar _tmpWatchedDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _tmpWatchedDate = __converters.toCalendar(_tmp_4);
            final WatchItem.WatchHistory _tmpWatchHistory;
            if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            } else {
              _tmpWatchHistory = null;
            }
            _item_1 = new Episode();
            _item_1.setId(_tmpId);
            _item_1.setNumber(_tmpNumber);
            _item_1.setTitle(_tmpTitle);
            _item_1.setPoster(_tmpPoster);
            _item_1.setTvShow(_tmpTvShow);
            _item_1.setSeason(_tmpSeason);
            _item_1.setReleased(_tmpReleased);
            _item_1.setWatched(_tmpIsWatched);
            _item_1.setWatchedDate(_tmpWatchedDate);
            _item_1.setWatchHistory(_tmpWatchHistory);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to the pool once the callable is gone; until then each emission reuses
      // it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Episode> getByIds(final List<String> episodeIds) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM episodes WHERE id IN (");
    final int _inputSize = episodeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : episodeIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Checked before the query runs, so a call from an inherited suspending-transaction context
    // fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs the bound statement; false asks for the cursor as is, without forcing a copy, and null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Episode _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPoster;
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _tmpPoster = null;
        } else {
          _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        }
        final TvShow _tmpTvShow;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        _tmpTvShow = __converters.toTvShow(_tmp);
        final Season _tmpSeason;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
        }
        _tmpSeason = __converters.toSeason(_tmp_1);
        final Calendar _tmpReleased;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
        }
        _tmpReleased = __converters.toCalendar(_tmp_2);
        final boolean _tmpIsWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
        _tmpIsWatched = _tmp_3 != 0;
        final Calendar _tmpWatchedDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _tmpWatchedDate = __converters.toCalendar(_tmp_4);
        final WatchItem.WatchHistory _tmpWatchHistory;
        if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        } else {
          _tmpWatchHistory = null;
        }
        _item_1 = new Episode();
        _item_1.setId(_tmpId);
        _item_1.setNumber(_tmpNumber);
        _item_1.setTitle(_tmpTitle);
        _item_1.setPoster(_tmpPoster);
        _item_1.setTvShow(_tmpTvShow);
        _item_1.setSeason(_tmpSeason);
        _item_1.setReleased(_tmpReleased);
        _item_1.setWatched(_tmpIsWatched);
        _item_1.setWatchedDate(_tmpWatchedDate);
        _item_1.setWatchHistory(_tmpWatchHistory);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement both happen in finally, so a
      // decoding error still returns the statement. Unlike the Flow queries, it is released right
      // away because no later run needs it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Episode getById(final String episodeId) {
    final String _sql = "SELECT * FROM episodes WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, episodeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      final Episode _result;
      // Only the first row is read; any further rows are ignored, and an empty result skips
      // decoding.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPoster;
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _tmpPoster = null;
        } else {
          _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        }
        final TvShow _tmpTvShow;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        _tmpTvShow = __converters.toTvShow(_tmp);
        final Season _tmpSeason;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
        }
        _tmpSeason = __converters.toSeason(_tmp_1);
        final Calendar _tmpReleased;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
        }
        _tmpReleased = __converters.toCalendar(_tmp_2);
        final boolean _tmpIsWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
        _tmpIsWatched = _tmp_3 != 0;
        final Calendar _tmpWatchedDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _tmpWatchedDate = __converters.toCalendar(_tmp_4);
        final WatchItem.WatchHistory _tmpWatchHistory;
        // Same rule as elsewhere: only when all three history columns are NULL does the episode
        // come back with no history.
        if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        } else {
          _tmpWatchHistory = null;
        }
        _result = new Episode();
        _result.setId(_tmpId);
        _result.setNumber(_tmpNumber);
        _result.setTitle(_tmpTitle);
        _result.setPoster(_tmpPoster);
        _result.setTvShow(_tmpTvShow);
        _result.setSeason(_tmpSeason);
        _result.setReleased(_tmpReleased);
        _result.setWatched(_tmpIsWatched);
        _result.setWatchedDate(_tmpWatchedDate);
        _result.setWatchHistory(_tmpWatchHistory);
      } else {
        // No row for the id: the method returns null instead of throwing, so callers must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Episode> getByTvShowId(final String tvShowId) {
    final String _sql = "SELECT * FROM episodes WHERE tvShow = ? ORDER BY season, number";
    // A fresh pooled statement is taken for this call and released in the finally below, after the
    // cursor closes.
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
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Episode _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPoster;
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _tmpPoster = null;
        } else {
          _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        }
        final TvShow _tmpTvShow;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        _tmpTvShow = __converters.toTvShow(_tmp);
        final Season _tmpSeason;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
        }
        _tmpSeason = __converters.toSeason(_tmp_1);
        final Calendar _tmpReleased;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
        }
        _tmpReleased = __converters.toCalendar(_tmp_2);
        final boolean _tmpIsWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
        _tmpIsWatched = _tmp_3 != 0;
        final Calendar _tmpWatchedDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _tmpWatchedDate = __converters.toCalendar(_tmp_4);
        final WatchItem.WatchHistory _tmpWatchHistory;
        if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        } else {
          _tmpWatchHistory = null;
        }
        _item = new Episode();
        _item.setId(_tmpId);
        _item.setNumber(_tmpNumber);
        _item.setTitle(_tmpTitle);
        _item.setPoster(_tmpPoster);
        _item.setTvShow(_tmpTvShow);
        _item.setSeason(_tmpSeason);
        _item.setReleased(_tmpReleased);
        _item.setWatched(_tmpIsWatched);
        _item.setWatchedDate(_tmpWatchedDate);
        _item.setWatchHistory(_tmpWatchHistory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Episode> getBySeasonId(final String seasonId) {
    final String _sql = "SELECT * FROM episodes WHERE season = ? ORDER BY season, number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // seasonId is compared as text with the column written by fromSeason, so it has to match that
    // encoding to find rows.
    _statement.bindString(_argIndex, seasonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Episode _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPoster;
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _tmpPoster = null;
        } else {
          _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        }
        final TvShow _tmpTvShow;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        _tmpTvShow = __converters.toTvShow(_tmp);
        final Season _tmpSeason;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
        }
        _tmpSeason = __converters.toSeason(_tmp_1);
        final Calendar _tmpReleased;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
        }
        _tmpReleased = __converters.toCalendar(_tmp_2);
        final boolean _tmpIsWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
        _tmpIsWatched = _tmp_3 != 0;
        final Calendar _tmpWatchedDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _tmpWatchedDate = __converters.toCalendar(_tmp_4);
        final WatchItem.WatchHistory _tmpWatchHistory;
        if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        } else {
          _tmpWatchHistory = null;
        }
        _item = new Episode();
        _item.setId(_tmpId);
        _item.setNumber(_tmpNumber);
        _item.setTitle(_tmpTitle);
        _item.setPoster(_tmpPoster);
        _item.setTvShow(_tmpTvShow);
        _item.setSeason(_tmpSeason);
        _item.setReleased(_tmpReleased);
        _item.setWatched(_tmpIsWatched);
        _item.setWatchedDate(_tmpWatchedDate);
        _item.setWatchHistory(_tmpWatchHistory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Episode> getEpisodesBySeason(final String tvShowId, final int seasonNumber) {
    // Selecting e.* keeps the result columns named as in the episodes table, which lets the column
    // lookups below find id, number and the rest without any prefix.
    final String _sql = "SELECT e.* FROM episodes e LEFT JOIN seasons s ON e.season = s.id WHERE e.tvShow = ? AND s.number = ? ORDER BY e.number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tvShowId);
    // seasonNumber is bound as an integer into the second placeholder, the s.number comparison.
    _argIndex = 2;
    _statement.bindLong(_argIndex, seasonNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Episode _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPoster;
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _tmpPoster = null;
        } else {
          _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        }
        final TvShow _tmpTvShow;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        _tmpTvShow = __converters.toTvShow(_tmp);
        final Season _tmpSeason;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
        }
        _tmpSeason = __converters.toSeason(_tmp_1);
        final Calendar _tmpReleased;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
        }
        _tmpReleased = __converters.toCalendar(_tmp_2);
        final boolean _tmpIsWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
        _tmpIsWatched = _tmp_3 != 0;
        final Calendar _tmpWatchedDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _tmpWatchedDate = __converters.toCalendar(_tmp_4);
        final WatchItem.WatchHistory _tmpWatchHistory;
        if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        } else {
          _tmpWatchHistory = null;
        }
        _item = new Episode();
        _item.setId(_tmpId);
        _item.setNumber(_tmpNumber);
        _item.setTitle(_tmpTitle);
        _item.setPoster(_tmpPoster);
        _item.setTvShow(_tmpTvShow);
        _item.setSeason(_tmpSeason);
        _item.setReleased(_tmpReleased);
        _item.setWatched(_tmpIsWatched);
        _item.setWatchedDate(_tmpWatchedDate);
        _item.setWatchHistory(_tmpWatchHistory);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor first, then statement, both in finally, so each is freed whether decoding succeeds
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so the database has no converter instances to hand to this DAO; the
   * Converters used here comes from the field initializer above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
