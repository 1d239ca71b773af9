/*
 * Defines the Room database with four DAOs and keeps one open instance per provider name in a
 * shared registry. Callers go through Companion.getDatabaseFor, which builds the database on first
 * use with two schema migrations and a callback. Later calls return the cached instance, and
 * getInstance opens the default one.
 */
package com.lanrevan.clonex.database;

import android.content.Context;

import androidx.room.Room;

import com.lanrevan.clonex.database.dao.EpisodeDao;
import com.lanrevan.clonex.database.dao.MovieDao;
import com.lanrevan.clonex.database.dao.SeasonDao;
import com.lanrevan.clonex.database.dao.TvShowDao;

import java.util.LinkedHashMap;
import java.util.Locale;

import app.core.BaseDatabase;
import app.core.DatabaseCallback;
import app.core.SchemaMigration;

public abstract class AppDatabase extends BaseDatabase {

    public abstract TvShowDao getShowDao();

    public abstract EpisodeDao getEpisodeDao();

    public abstract SeasonDao getMediaLoader();

    public abstract MovieDao getItemDao();

    public static final Companion Companion = new Companion();
    /**
     * This is a second name for the same Companion object, so both fields share one lock and one
     * registry.
     */
    public static final Companion versionInfo   = Companion;
    /**
     * Keyed by the provider name exactly as passed. It is guarded by the Companion's monitor,
     * because LinkedHashMap itself is not thread-safe.
     */
    public static final LinkedHashMap<String, AppDatabase> registry = new LinkedHashMap<>();

    public static final DatabaseCallback migrationLock = new DatabaseCallback();

    /**
     * Both migrations are handed to the Room builder in getDatabaseFor, which picks the ones
     * needed by their start and end versions.
     */
    public static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2, 0);

    public static final SchemaMigration MIGRATION_2_3 = new SchemaMigration(2, 3, 1);

    /** Opens one database per provider ("name.db", lower-cased), once, and keeps it in registry. */
    public static final class Companion {
        private Companion() {
        }

        public AppDatabase getDatabaseFor(Context context, String providerName) {
            // The lock is the single Companion instance, so two threads asking for the same
            // provider cannot both build a database.
            synchronized (this) {
                AppDatabase database = registry.get(providerName);
                if (database == null) {
                    // For providerName "Anime" the file is anime.db, while the registry key stays
                    // "Anime". Locale.ROOT keeps the lower-casing the same under every device
                    // locale, and a null name throws a NullPointerException here.
                    String fileName = providerName.toLowerCase(Locale.ROOT) + ".db";
                    // The application context keeps the cached database from holding on to an
                    // activity.
                    database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, fileName)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .addCallback(migrationLock)
                            .build();
                    registry.put(providerName, database);
                }
                return database;
            }
        }

        public AppDatabase getInstance(Context context) {
            return getDatabaseFor(context, DEFAULT_NAME);
        }

        /** The database of a provider if it is open, else null (PlayerSubtitleLambda kind 0). */
        public AppDatabase lookup(String providerName) {
            synchronized (this) {
                return registry.get(providerName);
            }
        }
    }

    /** Companion.getInstance for Kotlin callers, which name it on the class. */
    public static AppDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    /** The database that getInstance opens. */
    public static final String DEFAULT_NAME = "app";
}
