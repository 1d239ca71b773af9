/*
 * Implements AppDatabase over the four tables episodes, movies, seasons and tv_shows. It creates
 * the SQLite open helper with a Room open delegate and schema hashes, and lists the tables for
 * change tracking. It reports no auto-migrations and no type converters, and hands out one lazily
 * built DAO of each kind. clearAllTables empties every table in one transaction and then compacts
 * the file.
 */
package com.lanrevan.clonex.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.AppDatabaseOpenDelegate;
import com.lanrevan.clonex.database.dao.EpisodeDao;
import com.lanrevan.clonex.database.dao.EpisodeDao_Impl;
import com.lanrevan.clonex.database.dao.MovieDao;
import com.lanrevan.clonex.database.dao.MovieDao_Impl;
import com.lanrevan.clonex.database.dao.SeasonDao;
import com.lanrevan.clonex.database.dao.SeasonDao_Impl;
import com.lanrevan.clonex.database.dao.TvShowDao;
import com.lanrevan.clonex.database.dao.TvShowDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field is volatile so that the unlocked read in its getter sees a fully built DAO
     * once another thread has published it.
     */
    public volatile TvShowDao showDao;
    public volatile EpisodeDao episodeDao;
    public volatile SeasonDao mediaLoader;
    public volatile MovieDao itemDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares these two identity hashes with those stored in the database file
        // when it opens, to detect a schema that does not match.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this),
                "22d32cab121674c733940f8a7d12e0ad", "67260500bdcae56f2a8174832025e462");
        final Context context = config.context;
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(config.name).callback(_openCallback).build());
    }

    @Override
    public final void clearAllTables() {
        // This is a blocking call that throws on the main thread, so callers must run it in the
        // background.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // If a DELETE throws, the transaction ends without being marked successful and all four
        // deletes roll back. The finally block still checkpoints and vacuums.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `episodes`");
            _db.execSQL("DELETE FROM `movies`");
            _db.execSQL("DELETE FROM `seasons`");
            _db.execSQL("DELETE FROM `tv_shows`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint copies the logged pages into
            // the main file before VACUUM rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when none is open on
            // this connection. It is skipped, for example, when the caller wrapped this call in an
            // outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> implicitTableNames = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Names every table so that observers of any of them are invalidated when a write touches
        // them. There are no views or shadow tables to map.
        return new InvalidationTracker(this, implicitTableNames, viewTables, "episodes", "movies", "seasons", "tv_shows");
    }

    /**
     * The list is empty, so schema changes come only from the manual migrations added in
     * AppDatabase.
     */
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        List<Object> e = new ArrayList<>();
        return e;
    }

    public final Set getRequiredAutoMigrationSpecs() {
        final Set<Class<?>> _autoMigrationSpecs = new HashSet<Class<?>>();
        return _autoMigrationSpecs;
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MovieDao.class, Collections.emptyList());
        _typeConvertersMap.put(TvShowDao.class, Collections.emptyList());
        _typeConvertersMap.put(SeasonDao.class, Collections.emptyList());
        _typeConvertersMap.put(EpisodeDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }


    @Override
    public final EpisodeDao getEpisodeDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists. The second
        // null check inside the lock stops two threads that both saw null from creating two DAOs,
        // and the same pattern repeats in the other three getters.
        if (episodeDao != null) {
            return episodeDao;
        } else {
            synchronized (this) {
                if (episodeDao == null) {
                    episodeDao = new EpisodeDao_Impl(this);
                }
                return episodeDao;
            }
        }
    }

    @Override
    public final MovieDao getItemDao() {
        if (itemDao != null) {
            return itemDao;
        } else {
            synchronized (this) {
                if (itemDao == null) {
                    itemDao = new MovieDao_Impl(this);
                }
                return itemDao;
            }
        }
    }

    @Override
    public final SeasonDao getMediaLoader() {
        if (mediaLoader != null) {
            return mediaLoader;
        } else {
            synchronized (this) {
                if (mediaLoader == null) {
                    mediaLoader = new SeasonDao_Impl(this);
                }
                return mediaLoader;
            }
        }
    }

    @Override
    public final TvShowDao getShowDao() {
        if (showDao != null) {
            return showDao;
        } else {
            synchronized (this) {
                if (showDao == null) {
                    showDao = new TvShowDao_Impl(this);
                }
                return showDao;
            }
        }
    }
}
