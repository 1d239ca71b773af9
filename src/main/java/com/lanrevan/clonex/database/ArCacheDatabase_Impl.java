/*
 * Implements ArCacheDatabase over the single ar_dash_cache table. It builds the open helper with
 * schema hashes, tracks that table for invalidation, declares no auto-migrations or type
 * converters, and lazily creates one ArCacheDao. clearAllTables empties the table in a
 * transaction, then checkpoints and vacuums the file.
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
import app.core.ArCacheDao;

public final class ArCacheDatabase_Impl extends ArCacheDatabase {

    /**
     * Volatile so that the lock-free read in getArCacheDao sees a DAO only after it has been fully
     * constructed.
     */
    public volatile ArCacheDao arCacheDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Room checks these identity hashes against the ones stored in the file when it opens the
        // database.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this),
             "52fb9183a796bafa4b9b23599070d6ee", "8f8b850ebc62ab981d4858505d0c1f8b");
        final Context context = config.context;
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(config.name).callback(_openCallback).build());
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, so it must run in the background.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // A failed DELETE leaves the transaction unmarked, so it rolls back. The checkpoint
            // and VACUUM in the finally block still run.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ar_dash_cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller holds one
            // open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> implicitTableNames = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, implicitTableNames, viewTables, "ar_dash_cache");
    }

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
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ArCacheDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ArCacheDao getArCacheDao() {
        if (arCacheDao != null) {
            return arCacheDao;
        } else {
            // The second check under the lock keeps two threads that both saw null from building
            // two DAOs.
            synchronized (this) {
                if (arCacheDao == null) {
                    arCacheDao = new ArCacheDao(this);
                }
                return arCacheDao;
            }
        }
    }
}
