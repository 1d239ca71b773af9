/*
 * Maps Movie objects to and from rows of the movies table through Room and SQLite. Writes go
 * through two adapters built once in the constructor. One binds sixteen columns into an INSERT OR
 * REPLACE, and the other binds the same sixteen plus the key into an UPDATE; insert and update
 * each run one of them inside a transaction. Reads take a pooled RoomSQLiteQuery, bind any
 * arguments, run it and turn each cursor row into a Movie by column name. Dates are converted
 * through the shared Converters instance, and the embedded WatchHistory is rebuilt from three
 * nullable columns. getById reads once and blocks, while the Flow methods rerun their query
 * whenever the movies table changes.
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

import com.lanrevan.clonex.database.Converters;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.WatchItem.WatchHistory;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;



@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieDao_Impl implements MovieDao {
  // Database that every statement here runs against; it owns the transactions, the invalidation
  // tracking the Flow queries listen to, and the connection used by both adapters.
  private final RoomDatabase __db;

  // Writes one Movie per call with the INSERT OR REPLACE statement below; insert is its only user
  // here.
  private final EntityInsertionAdapter<Movie> __insertionAdapterOfMovie;

  // Runs the keyed UPDATE below for one Movie; update is its only user here.
  private final EntityDeletionOrUpdateAdapter<Movie> __updateAdapterOfMovie;

  // Shared by both adapters and every query to turn Calendar values into stored strings and back.
  // It is created with this DAO rather than passed in.
  private final Converters __converters = new Converters();

  // Builds both write adapters up front against the given database; nothing is executed until
  // insert or update is called.
  public MovieDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovie = new EntityInsertionAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions 1 to 16 used in bind below, so adding or
        // moving a column means changing both together. On a uniqueness or key conflict SQLite
        // deletes the clashing row and writes this one in its place. A Movie that clashes with a
        // stored row therefore replaces that whole row, watch history included, with the values
        // bound now.
        return "INSERT OR REPLACE INTO `movies` (`id`,`title`,`overview`,`runtime`,`trailer`,`quality`,`rating`,`poster`,`banner`,`released`,`isFavorite`,`isWatched`,`watchedDate`,`lastEngagementTimeUtcMillis`,`lastPlaybackPositionMillis`,`durationMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Movie value) {
        // id and title are bound without a null check, so both must be non-null when a Movie is
        // written; the Android binding rejects a null string instead of writing NULL.
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getTitle());
        // Each optional field follows the same rule: a null value is bound as SQL NULL and
        // anything else with the binder for its type. A round trip through getById therefore gives
        // back null rather than an empty or zero value.
        if (value.getOverview() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getOverview());
        }
        // runtime is a boxed number stored as an integer column; a value such as 120 is bound as
        // the long 120.
        if (value.getRuntime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getRuntime());
        }
        if (value.getTrailer() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTrailer());
        }
        if (value.getQuality() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getQuality());
        }
        // rating is stored through bindDouble, so 7.5 is kept as 7.5 and only null becomes NULL.
        if (value.getRating() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getRating());
        }
        if (value.getPoster() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPoster());
        }
        if (value.getBanner() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBanner());
        }
        // released is first turned into a string by the shared converter. Whatever string comes
        // back is stored, and a null result is stored as NULL.
        final String _tmp = __converters.fromCalendar(value.getReleased());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        // Booleans are stored as integers, true as 1 and false as 0. The favorites query matches
        // isFavorite = 1, so this mapping is what puts a Movie in that list.
        final int _tmp_1 = value.isFavorite() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = value.isWatched() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        // watchedDate takes the same converter path as released, into column 13.
        final String _tmp_3 = __converters.fromCalendar(value.getWatchedDate());
        if (_tmp_3 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_3);
        }
        // The embedded watch history fills columns 14 to 16 together. A present WatchHistory
        // writes its three long values, even zeros, while a missing one writes three NULLs.
        // Readers treat all three NULL as no history, and getWatchingMovies picks rows by column
        // 14 being non-NULL. A WatchHistory with engagement time 0 therefore still shows up there.
        final WatchHistory _tmpWatchHistory = value.getWatchHistory();
        if (_tmpWatchHistory != null) {
          statement.bindLong(14, _tmpWatchHistory.getLastEngagementTimeUtcMillis());
          statement.bindLong(15, _tmpWatchHistory.getLastPlaybackPositionMillis());
          statement.bindLong(16, _tmpWatchHistory.getDurationMillis());
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
      }
    };
    // Uses the same sixteen bindings as the insertion adapter, followed by the id again for the
    // WHERE clause. The two bind methods must stay in step with each other and with the column
    // lists.
    this.__updateAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure stop this statement, undo its own changes and raise
        // an error. A Movie whose id matches no row changes nothing and raises nothing. Positions
        // 1 and 17 both take getId(), so the id column is set to the value it already has. For id
        // m1 the statement is SET id = m1 ... WHERE id = m1, so this path cannot rename a row.
        return "UPDATE OR ABORT `movies` SET `id` = ?,`title` = ?,`overview` = ?,`runtime` = ?,`trailer` = ?,`quality` = ?,`rating` = ?,`poster` = ?,`banner` = ?,`released` = ?,`isFavorite` = ?,`isWatched` = ?,`watchedDate` = ?,`lastEngagementTimeUtcMillis` = ?,`lastPlaybackPositionMillis` = ?,`durationMillis` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Movie value) {
        // Positions 1 to 16 mirror the insertion adapter's bind, so the same null rules and the
        // same boolean and date conversions apply to updates.
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getTitle());
        if (value.getOverview() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getOverview());
        }
        if (value.getRuntime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getRuntime());
        }
        if (value.getTrailer() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTrailer());
        }
        if (value.getQuality() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getQuality());
        }
        if (value.getRating() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getRating());
        }
        if (value.getPoster() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPoster());
        }
        if (value.getBanner() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBanner());
        }
        final String _tmp = __converters.fromCalendar(value.getReleased());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        final int _tmp_1 = value.isFavorite() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = value.isWatched() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final String _tmp_3 = __converters.fromCalendar(value.getWatchedDate());
        if (_tmp_3 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_3);
        }
        final WatchHistory _tmpWatchHistory = value.getWatchHistory();
        if (_tmpWatchHistory != null) {
          statement.bindLong(14, _tmpWatchHistory.getLastEngagementTimeUtcMillis());
          statement.bindLong(15, _tmpWatchHistory.getLastPlaybackPositionMillis());
          statement.bindLong(16, _tmpWatchHistory.getDurationMillis());
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // Parameter 17 is the WHERE key. It reads getId() a second time, so the row updated is the
        // one whose stored id equals the Movie's current id.
        statement.bindString(17, value.getId());
      }
    };
  }

  // Runs the default body declared on MovieDao and hands it this object as the DAO. Any calls that
  // body makes to insert, update or getById reach the methods below.
  @Override
  public void save(final Movie movie) {
    MovieDao.DefaultImpls.save(MovieDao_Impl.this, movie);
  }

  // Writes one Movie through the INSERT OR REPLACE adapter, blocking the calling thread until it
  // commits or fails.
  @Override
  public void insert(final Movie movie) {
    // Throws if called from inside a suspending Room transaction on this database, because this
    // method blocks and opens its own transaction.
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful has run. If the adapter throws,
    // endTransaction in the finally block rolls it back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovie.insert(movie);
      // Marks the write for commit; it is reached only if the adapter returned without throwing.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction begun above is always closed before the method
      // returns or throws.
      __db.endTransaction();
    }
  }

  // Rewrites the stored row whose id matches movie.getId(), in its own transaction, with the same
  // commit and rollback rules as insert.
  @Override
  public void update(final Movie movie) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed. That count is discarded here, so an update for an id
      // with no row returns normally.
      __updateAdapterOfMovie.handle(movie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking lookup of one Movie by id. It returns the mapped row, or null when no row has that
  // id, and it runs on the calling thread outside any transaction.
  @Override
  public Movie getById(final String id) {
    final String _sql = "SELECT * FROM movies WHERE id = ?";
    // Takes a statement from Room's shared pool sized for one argument; the finally block below
    // gives it back with release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions start at 1, matching the single ? in the SQL.
    _statement.bindString(_argIndex, id);
    // Checked before querying, so this blocking read is not made from inside a suspending
    // transaction on this database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the table's physical column order does not matter. SELECT *
      // must return every one of these sixteen names, or the lookup throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      final Movie _result;
      // Only the first row is read; further rows are ignored, and an empty cursor gives null.
      if(_cursor.moveToFirst()) {
        final WatchHistory _tmpWatchHistory;
        // WatchHistory is treated as absent only when all three of its columns are NULL. That is
        // what the adapters write for a Movie with no history, so such a Movie reads back with a
        // null WatchHistory.
        if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis)) {
          _tmpWatchHistory = null;
        } else {
          final long _tmpLastEngagementTimeUtcMillis;
          // If at least one of the three columns is set, each is read with getLong, and a NULL
          // among them comes back as 0 from the SQLite cursor. For example, engagement 5000 with
          // the other two NULL yields WatchHistory(5000, 0, 0).
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        }
        // The Movie is built with its no-argument constructor and then filled through setters, one
        // column at a time.
        _result = new Movie();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        // id and title are read without a NULL check; the adapters bind both with bindString,
        // which never writes NULL.
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        final String _tmpOverview;
        if (_cursor.isNull(_cursorIndexOfOverview)) {
          _tmpOverview = null;
        } else {
          _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
        }
        _result.setOverview(_tmpOverview);
        // runtime goes through a boxed Integer so that a NULL column stays null; getInt alone
        // would turn NULL into 0.
        final Integer _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
        }
        _result.setRuntime(_tmpRuntime);
        final String _tmpTrailer;
        if (_cursor.isNull(_cursorIndexOfTrailer)) {
          _tmpTrailer = null;
        } else {
          _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
        }
        _result.setTrailer(_tmpTrailer);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _result.setQuality(_tmpQuality);
        // rating follows the same pattern: NULL stays null, and anything else is read as a double.
        final Double _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        }
        _result.setRating(_tmpRating);
        final String _tmpPoster;
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _tmpPoster = null;
        } else {
          _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        }
        _result.setPoster(_tmpPoster);
        final String _tmpBanner;
        if (_cursor.isNull(_cursorIndexOfBanner)) {
          _tmpBanner = null;
        } else {
          _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
        }
        _result.setBanner(_tmpBanner);
        final String _tmpReleased;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmpReleased = null;
        } else {
          _tmpReleased = _cursor.getString(_cursorIndexOfReleased);
        }
        // The stored date string, or null, goes back through the converter used on write, so
        // released reads back as whatever Calendar the converter builds from that string.
        _result.setReleased(__converters.toCalendar(_tmpReleased));
        final boolean _tmpIsFavorite;
        final int _tmp;
        // Any non-zero integer reads as true. The adapters only write 0 or 1, but a stored 2 would
        // also give true.
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsWatched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWatched);
        _tmpIsWatched = _tmp_1 != 0;
        _result.setWatched(_tmpIsWatched);
        final String _tmpWatchedDate;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmpWatchedDate = null;
        } else {
          _tmpWatchedDate = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _result.setWatchedDate(__converters.toCalendar(_tmpWatchedDate));
        // The WatchHistory worked out before the Movie was created is attached last.
        _result.setWatchHistory(_tmpWatchHistory);
      } else {
        // When no row has that id, the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before _statement.release() and on every exit path, including an exception
      // while a row is being read.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable version of getById. The returned Flow runs the query when collected and again after
  // each change reported for the movies table, emitting the mapped Movie or null each time.
  @Override
  public Flow getByIdAsFlow(final String id) {
    final String _sql = "SELECT * FROM movies WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so every rerun of the query looks up the same id.
    _statement.bindString(_argIndex, id);
    // Unlike getById, call() leaves _statement alone after closing the cursor, so the same bound
    // statement serves every run of call(). _statement.release() is run from finalize() instead.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movies"}, new Callable<Movie>() {
      @Override
      public Movie call() throws Exception {
        // Runs each time the Flow re-queries and builds a fresh Movie from the row as it is at
        // that moment; earlier emissions are left as they were.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          final Movie _result;
          // The row-to-Movie mapping here is the same as in getById, column by column. A change to
          // the mapping or to the table has to be made in every one of these copies.
          if(_cursor.moveToFirst()) {
            final WatchHistory _tmpWatchHistory;
            if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpWatchHistory = null;
            } else {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            }
            _result = new Movie();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            _result.setOverview(_tmpOverview);
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            _result.setRuntime(_tmpRuntime);
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            _result.setTrailer(_tmpTrailer);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _result.setQuality(_tmpQuality);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _result.setRating(_tmpRating);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            _result.setPoster(_tmpPoster);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _result.setBanner(_tmpBanner);
            final String _tmpReleased;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmpReleased = null;
            } else {
              _tmpReleased = _cursor.getString(_cursorIndexOfReleased);
            }
            _result.setReleased(MovieDao_Impl.this.__converters.toCalendar(_tmpReleased));
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            _result.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsWatched;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_1 != 0;
            _result.setWatched(_tmpIsWatched);
            final String _tmpWatchedDate;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmpWatchedDate = null;
            } else {
              _tmpWatchedDate = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _result.setWatchedDate(MovieDao_Impl.this.__converters.toCalendar(_tmpWatchedDate));
            _result.setWatchHistory(_tmpWatchHistory);
          } else {
            _result = null;
          }
          // A null result is emitted like any other value, so after the row is deleted collectors
          // receive null on the next rerun.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Called when the garbage collector reclaims this Callable, which can only happen once the
      // Flow no longer holds it. This is the only point where the pooled statement goes back to
      // the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes several movies by id at once and reruns on each change to the movies table. The list
  // is read once, here, so later changes to the caller's list do not alter the bound query.
  @Override
  public Flow getByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM movies WHERE id IN (");
    final int _inputSize = ids.size();
    // Appends one ? per id. For ids [a, b, c] the builder gives SELECT * FROM movies WHERE id IN
    // (?,?,?), and _argCount is 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order at positions 1, 2, 3 and so on. A duplicated id just appears
    // twice in the IN list, and the matching row is still returned once.
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // There is no ORDER BY, so the list order comes from SQLite and need not follow the order of
    // ids. Ids with no row are simply missing from the list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movies"}, new Callable<List<Movie>>() {
      @Override
      public List<Movie> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // The cursor's row count sizes the list up front; with no matches the list is empty,
          // never null.
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Movie _item_1;
            final WatchHistory _tmpWatchHistory;
            // Each row gets its own WatchHistory decision, using the same all-three-NULL rule as
            // getById.
            if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpWatchHistory = null;
            } else {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            }
            _item_1 = new Movie();
            _item_1.setId(_cursor.getString(_cursorIndexOfId));
            _item_1.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            _item_1.setOverview(_tmpOverview);
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            _item_1.setRuntime(_tmpRuntime);
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            _item_1.setTrailer(_tmpTrailer);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _item_1.setQuality(_tmpQuality);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _item_1.setRating(_tmpRating);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            _item_1.setPoster(_tmpPoster);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _item_1.setBanner(_tmpBanner);
            final String _tmpReleased;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmpReleased = null;
            } else {
              _tmpReleased = _cursor.getString(_cursorIndexOfReleased);
            }
            _item_1.setReleased(__converters.toCalendar(_tmpReleased));
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            _item_1.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsWatched;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_1 != 0;
            _item_1.setWatched(_tmpIsWatched);
            final String _tmpWatchedDate;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmpWatchedDate = null;
            } else {
              _tmpWatchedDate = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _item_1.setWatchedDate(__converters.toCalendar(_tmpWatchedDate));
            _item_1.setWatchHistory(_tmpWatchHistory);
            // Rows are added in cursor order, one Movie per matching row.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Follows the same release rule as getByIdAsFlow: the statement bound with all the ids
      // returns to the pool only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes every movie stored with isFavorite = 1, as a list that is re-queried and emitted
  // again after each change to the movies table.
  @Override
  public Flow getFavorites() {
    // Matches only the integer 1, the value the adapters write for true, so every Movie in this
    // list reads back with isFavorite true.
    final String _sql = "SELECT * FROM movies WHERE isFavorite = 1";
    // There are no arguments, so the pooled statement needs no bindings and serves every rerun as
    // it is.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movies"}, new Callable<List<Movie>>() {
      @Override
      public List<Movie> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // An empty list is emitted when no movie is a favorite.
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Movie _item;
            final WatchHistory _tmpWatchHistory;
            if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpWatchHistory = null;
            } else {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            }
            _item = new Movie();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            _item.setOverview(_tmpOverview);
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            _item.setRuntime(_tmpRuntime);
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            _item.setTrailer(_tmpTrailer);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _item.setQuality(_tmpQuality);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _item.setRating(_tmpRating);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            _item.setPoster(_tmpPoster);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _item.setBanner(_tmpBanner);
            final String _tmpReleased;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmpReleased = null;
            } else {
              _tmpReleased = _cursor.getString(_cursorIndexOfReleased);
            }
            _item.setReleased(__converters.toCalendar(_tmpReleased));
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsWatched;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_1 != 0;
            _item.setWatched(_tmpIsWatched);
            final String _tmpWatchedDate;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmpWatchedDate = null;
            } else {
              _tmpWatchedDate = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _item.setWatchedDate(__converters.toCalendar(_tmpWatchedDate));
            _item.setWatchHistory(_tmpWatchHistory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement when this Callable is finalized, as in the other Flow
      // queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes movies that have any watch history, newest engagement first, and emits again after
  // each change to the movies table.
  @Override
  public Flow getWatchingMovies() {
    // Rows qualify when lastEngagementTimeUtcMillis is non-NULL, whatever the other two history
    // columns hold, and are sorted by that value descending. Engagement times 2000, 5000 and 1000
    // come back as 5000, 2000, 1000. Rows with equal times have no further ordering.
    final String _sql = "SELECT * FROM movies WHERE lastEngagementTimeUtcMillis IS NOT NULL ORDER BY lastEngagementTimeUtcMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movies"}, new Callable<List<Movie>>() {
      @Override
      public List<Movie> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Movie _item;
            final WatchHistory _tmpWatchHistory;
            // The WHERE clause rules out a NULL engagement time, so this test is never true for
            // rows of this query, and every Movie here gets a non-null WatchHistory.
            if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpWatchHistory = null;
            } else {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            }
            _item = new Movie();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            _item.setOverview(_tmpOverview);
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            _item.setRuntime(_tmpRuntime);
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            _item.setTrailer(_tmpTrailer);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _item.setQuality(_tmpQuality);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _item.setRating(_tmpRating);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            _item.setPoster(_tmpPoster);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _item.setBanner(_tmpBanner);
            final String _tmpReleased;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmpReleased = null;
            } else {
              _tmpReleased = _cursor.getString(_cursorIndexOfReleased);
            }
            _item.setReleased(__converters.toCalendar(_tmpReleased));
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsWatched;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_1 != 0;
            _item.setWatched(_tmpIsWatched);
            final String _tmpWatchedDate;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmpWatchedDate = null;
            } else {
              _tmpWatchedDate = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _item.setWatchedDate(__converters.toCalendar(_tmpWatchedDate));
            _item.setWatchHistory(_tmpWatchHistory);
            // Appending in cursor order keeps the newest-engagement-first order from the SQL.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement once this Callable is finalized, as in the other Flow
      // queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists converter classes this DAO needs supplied from outside. The list is empty because the
  // Converters instance is created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
