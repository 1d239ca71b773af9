package app.core;

import com.lanrevan.clonex.database.AppDatabase_Impl;
import com.lanrevan.clonex.database.ArCacheDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * One delegate serves two databases. variant 0 pairs with AppDatabase_Impl and variant 1 with
 * ArCacheDatabase_Impl. Every method branches on variant and casts database to the matching class,
 * so the two must always agree.
 */
public final class AppDatabaseOpenDelegate extends SchemaDelegate {
    public final int variant;
    public final BaseDatabase database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        super(3, 3);
        this.variant = 0;
        this.database = appDatabase_Impl;
    }

    public AppDatabaseOpenDelegate(ArCacheDatabase_Impl arCacheDatabase_Impl) {
        super(2, 3);
        this.variant = 1;
        this.database = arCacheDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportDatabase supportDatabase) {
        int i = this.variant;
        switch (i) {
            case 0:
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `title` TEXT, `poster` TEXT, `tvShow` TEXT, `season` TEXT, `released` TEXT, `isWatched` INTEGER NOT NULL, `watchedDate` TEXT, `lastEngagementTimeUtcMillis` INTEGER, `lastPlaybackPositionMillis` INTEGER, `durationMillis` INTEGER, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `overview` TEXT, `runtime` INTEGER, `trailer` TEXT, `quality` TEXT, `rating` REAL, `poster` TEXT, `banner` TEXT, `released` TEXT, `isFavorite` INTEGER NOT NULL, `isWatched` INTEGER NOT NULL, `watchedDate` TEXT, `lastEngagementTimeUtcMillis` INTEGER, `lastPlaybackPositionMillis` INTEGER, `durationMillis` INTEGER, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `seasons` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `title` TEXT, `poster` TEXT, `tvShow` TEXT, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tv_shows` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `overview` TEXT, `runtime` INTEGER, `trailer` TEXT, `quality` TEXT, `rating` REAL, `poster` TEXT, `banner` TEXT, `serieId` TEXT, `released` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Room stores the schema identity hash in row 42 of room_master_table and compares
                // it on open. Any change to the tables above needs a matching hash and matching
                // validate entries.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22d32cab121674c733940f8a7d12e0ad')");
                return;
            // The default branch handles variant 1 and any other value.
            default:
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ar_dash_cache` (`channelId` TEXT NOT NULL, `dashUrl` TEXT NOT NULL, `streamType` TEXT NOT NULL, `savedAt` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '52fb9183a796bafa4b9b23599070d6ee')");
                return;
        }
    }

    @Override
    public final void dropAllTables(SupportDatabase supportDatabase) {
        int i = this.variant;
        BaseDatabase obj = this.database;
        switch (i) {
            case 0:
                supportDatabase.execSQL("DROP TABLE IF EXISTS `episodes`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `movies`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `seasons`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `tv_shows`");
                // When callbacks is null, the tables are still dropped and the loop is skipped.
                List list = ((AppDatabase_Impl) obj).callbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DatabaseCallback databaseCallback = (DatabaseCallback) it.next();
                        databaseCallback.getClass();
                    }
                    return;
                }
                return;
            default:
                supportDatabase.execSQL("DROP TABLE IF EXISTS `ar_dash_cache`");
                List list2 = ((ArCacheDatabase_Impl) obj).callbacks;
                if (list2 != null) {
                    Iterator it2 = list2.iterator();
                    while (it2.hasNext()) {
                        DatabaseCallback databaseCallback2 = (DatabaseCallback) it2.next();
                        databaseCallback2.getClass();
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onOpen(SupportDatabase supportDatabase) {
        int i = this.variant;
        BaseDatabase obj = this.database;
        switch (i) {
            case 0:
                ((AppDatabase_Impl) obj).db = supportDatabase;
                ((AppDatabase_Impl) obj).init(supportDatabase);
                List list = ((AppDatabase_Impl) obj).callbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DatabaseCallback databaseCallback = (DatabaseCallback) it.next();
                        databaseCallback.getClass();
                        // Each registered callback copies the poster into the banner of "tv-" entries
                        supportDatabase.execSQL("UPDATE movies SET banner = poster WHERE id LIKE 'tv-%'");
                        // SQLite LIKE ignores ASCII case, so ids starting with "TV-" also match.
                        supportDatabase.execSQL("UPDATE tv_shows SET banner = poster WHERE id LIKE 'tv-%'");
                    }
                    return;
                }
                return;
            // Variant 1 follows the same store, init and callback sequence against the cache
            // database.
            default:
                ((ArCacheDatabase_Impl) obj).db = supportDatabase;
                ((ArCacheDatabase_Impl) obj).init(supportDatabase);
                List list2 = ((ArCacheDatabase_Impl) obj).callbacks;
                if (list2 != null) {
                    Iterator it2 = list2.iterator();
                    while (it2.hasNext()) {
                        DatabaseCallback databaseCallback2 = (DatabaseCallback) it2.next();
                        databaseCallback2.getClass();
                        supportDatabase.execSQL("UPDATE movies SET banner = poster WHERE id LIKE 'tv-%'");
                        supportDatabase.execSQL("UPDATE tv_shows SET banner = poster WHERE id LIKE 'tv-%'");
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostMigrate(SupportDatabase supportDatabase) {
        switch (this.variant) {
            case 0:
                MathUtils.applyFixes(supportDatabase);
                return;
            default:
                MathUtils.applyFixes(supportDatabase);
                return;
        }
    }

    @Override
    public final void onPreMigrate(SupportDatabase supportDatabase) {
        int i = this.variant;
        BaseDatabase obj = this.database;
        switch (i) {
            case 0:
                List list = ((AppDatabase_Impl) obj).callbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DatabaseCallback databaseCallback = (DatabaseCallback) it.next();
                        databaseCallback.getClass();
                    }
                    return;
                }
                return;
            default:
                List list2 = ((ArCacheDatabase_Impl) obj).callbacks;
                if (list2 != null) {
                    Iterator it2 = list2.iterator();
                    while (it2.hasNext()) {
                        DatabaseCallback databaseCallback2 = (DatabaseCallback) it2.next();
                        databaseCallback2.getClass();
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final io.sentry.android.core.F validate(SupportDatabase supportDatabase) {
        int i = this.variant;
        switch (i) {
            case 0:
                // Each map's initial capacity equals the table's column count: 12, 16, 5, 12 and
                // 4.
                HashMap hashMap = new HashMap(12);
                // The first argument is 1 only for the PRIMARY KEY column. The last argument is
                // true exactly for the columns declared NOT NULL in createAllTables.
                hashMap.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
                hashMap.put("number", new TableColumn(0, 1, "number", "INTEGER", null, true));
                hashMap.put("title", new TableColumn(0, 1, "title", "TEXT", null, false));
                hashMap.put("poster", new TableColumn(0, 1, "poster", "TEXT", null, false));
                hashMap.put("tvShow", new TableColumn(0, 1, "tvShow", "TEXT", null, false));
                hashMap.put("season", new TableColumn(0, 1, "season", "TEXT", null, false));
                hashMap.put("released", new TableColumn(0, 1, "released", "TEXT", null, false));
                hashMap.put("isWatched", new TableColumn(0, 1, "isWatched", "INTEGER", null, true));
                hashMap.put("watchedDate", new TableColumn(0, 1, "watchedDate", "TEXT", null, false));
                hashMap.put("lastEngagementTimeUtcMillis", new TableColumn(0, 1, "lastEngagementTimeUtcMillis", "INTEGER", null, false));
                hashMap.put("lastPlaybackPositionMillis", new TableColumn(0, 1, "lastPlaybackPositionMillis", "INTEGER", null, false));
                hashMap.put("durationMillis", new TableColumn(0, 1, "durationMillis", "INTEGER", null, false));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableSchema tableInfo = new TableSchema("episodes", hashMap, hashSet, hashSet2);
                TableSchema read = TableSchema.read(supportDatabase, "episodes");
                if (!tableInfo.equals(read)) {
                    // The message names the table and its model class, then shows the expected and
                    // found schemas for diagnosis.
                    return new io.sentry.android.core.F(false, "episodes(com.lanrevan.clonex.models.Episode).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(16);
                hashMap2.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
                hashMap2.put("title", new TableColumn(0, 1, "title", "TEXT", null, true));
                hashMap2.put("overview", new TableColumn(0, 1, "overview", "TEXT", null, false));
                hashMap2.put("runtime", new TableColumn(0, 1, "runtime", "INTEGER", null, false));
                hashMap2.put("trailer", new TableColumn(0, 1, "trailer", "TEXT", null, false));
                hashMap2.put("quality", new TableColumn(0, 1, "quality", "TEXT", null, false));
                hashMap2.put("rating", new TableColumn(0, 1, "rating", "REAL", null, false));
                hashMap2.put("poster", new TableColumn(0, 1, "poster", "TEXT", null, false));
                hashMap2.put("banner", new TableColumn(0, 1, "banner", "TEXT", null, false));
                hashMap2.put("released", new TableColumn(0, 1, "released", "TEXT", null, false));
                hashMap2.put("isFavorite", new TableColumn(0, 1, "isFavorite", "INTEGER", null, true));
                hashMap2.put("isWatched", new TableColumn(0, 1, "isWatched", "INTEGER", null, true));
                hashMap2.put("watchedDate", new TableColumn(0, 1, "watchedDate", "TEXT", null, false));
                hashMap2.put("lastEngagementTimeUtcMillis", new TableColumn(0, 1, "lastEngagementTimeUtcMillis", "INTEGER", null, false));
                hashMap2.put("lastPlaybackPositionMillis", new TableColumn(0, 1, "lastPlaybackPositionMillis", "INTEGER", null, false));
                hashMap2.put("durationMillis", new TableColumn(0, 1, "durationMillis", "INTEGER", null, false));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableSchema tableInfo2 = new TableSchema("movies", hashMap2, hashSet3, hashSet4);
                TableSchema read2 = TableSchema.read(supportDatabase, "movies");
                if (!tableInfo2.equals(read2)) {
                    return new io.sentry.android.core.F(false, "movies(com.lanrevan.clonex.models.Movie).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
                hashMap3.put("number", new TableColumn(0, 1, "number", "INTEGER", null, true));
                hashMap3.put("title", new TableColumn(0, 1, "title", "TEXT", null, false));
                hashMap3.put("poster", new TableColumn(0, 1, "poster", "TEXT", null, false));
                hashMap3.put("tvShow", new TableColumn(0, 1, "tvShow", "TEXT", null, false));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableSchema tableInfo3 = new TableSchema("seasons", hashMap3, hashSet5, hashSet6);
                TableSchema read3 = TableSchema.read(supportDatabase, "seasons");
                if (!tableInfo3.equals(read3)) {
                    return new io.sentry.android.core.F(false, "seasons(com.lanrevan.clonex.models.Season).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(12);
                hashMap4.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
                hashMap4.put("title", new TableColumn(0, 1, "title", "TEXT", null, true));
                hashMap4.put("overview", new TableColumn(0, 1, "overview", "TEXT", null, false));
                hashMap4.put("runtime", new TableColumn(0, 1, "runtime", "INTEGER", null, false));
                hashMap4.put("trailer", new TableColumn(0, 1, "trailer", "TEXT", null, false));
                hashMap4.put("quality", new TableColumn(0, 1, "quality", "TEXT", null, false));
                hashMap4.put("rating", new TableColumn(0, 1, "rating", "REAL", null, false));
                hashMap4.put("poster", new TableColumn(0, 1, "poster", "TEXT", null, false));
                hashMap4.put("banner", new TableColumn(0, 1, "banner", "TEXT", null, false));
                hashMap4.put("serieId", new TableColumn(0, 1, "serieId", "TEXT", null, false));
                hashMap4.put("released", new TableColumn(0, 1, "released", "TEXT", null, false));
                hashMap4.put("isFavorite", new TableColumn(0, 1, "isFavorite", "INTEGER", null, true));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableSchema tableInfo4 = new TableSchema("tv_shows", hashMap4, hashSet7, hashSet8);
                TableSchema read4 = TableSchema.read(supportDatabase, "tv_shows");
                // tv_shows is the last check, so success is reported only here for variant 0.
                return !tableInfo4.equals(read4) ? new io.sentry.android.core.F(false, "tv_shows(com.lanrevan.clonex.models.TvShow).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4) : new io.sentry.android.core.F(true, null);
            default:
                HashMap hashMap5 = new HashMap(4);
                hashMap5.put("channelId", new TableColumn(1, 1, "channelId", "TEXT", null, true));
                hashMap5.put("dashUrl", new TableColumn(0, 1, "dashUrl", "TEXT", null, true));
                hashMap5.put("streamType", new TableColumn(0, 1, "streamType", "TEXT", null, true));
                hashMap5.put("savedAt", new TableColumn(0, 1, "savedAt", "INTEGER", null, true));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableSchema tableInfo5 = new TableSchema("ar_dash_cache", hashMap5, hashSet9, hashSet10);
                TableSchema read5 = TableSchema.read(supportDatabase, "ar_dash_cache");
                // The cache database has one table. channelId is its primary key and all four
                // columns are NOT NULL.
                return !tableInfo5.equals(read5) ? new io.sentry.android.core.F(false, "ar_dash_cache(com.lanrevan.clonex.database.ArDashCache).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5) : new io.sentry.android.core.F(true, null);
        }
    }
}
