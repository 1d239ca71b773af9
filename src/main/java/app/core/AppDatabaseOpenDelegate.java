/*
 * Room open-helper delegate shared by two databases. Variant 0 serves AppDatabase_Impl with the
 * episodes, movies, seasons and tv_shows tables, and variant 1 serves ArCacheDatabase_Impl with
 * ar_dash_cache. Room calls createAllTables for a new file, checks the live schema through
 * onValidateSchema, and calls the drop, migrate and open hooks around those steps. Each switched
 * method sends any variant other than 0 to the cache branch and casts the stored database to the
 * matching class, so variant and database must always be set together by one constructor. The
 * CREATE statements and the expected TableInfo columns describe the same tables and must change in
 * step.
 */
package app.core;

import com.lanrevan.clonex.database.AppDatabase_Impl;
import com.lanrevan.clonex.database.ArCacheDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * 0 selects the main database and 1 the cache database. It is set only in the constructors and
     * read by every switch below.
     */
    public final int variant;
    /**
     * Held as BaseDatabase and cast back to the concrete class in each branch. The casts succeed
     * only because each constructor pairs this field with its own variant.
     */
    public final BaseDatabase database;

    /**
     * Passes 3 to the Room delegate as the schema version of the main database.
     */
    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        super(3);
        this.variant = 0;
        this.database = appDatabase_Impl;
    }

    /**
     * Schema version 2 for the cache database. Variant 1 sends every switch to its default branch.
     */
    public AppDatabaseOpenDelegate(ArCacheDatabase_Impl arCacheDatabase_Impl) {
        super(2);
        this.variant = 1;
        this.database = arCacheDatabase_Impl;
    }

    /**
     * Each table is created with IF NOT EXISTS, so running this against an existing file leaves
     * its rows untouched. The schema identity hash is then written into room_master_table.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase supportDatabase) {
        int i = this.variant;
        switch (i) {
            case 0:
                // The column types and NOT NULL flags here must match the Column entries in
                // onValidateSchema. For example, number INTEGER NOT NULL pairs with notNull true
                // there, and any mismatch makes validation fail.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `title` TEXT, `poster` TEXT, `tvShow` TEXT, `season` TEXT, `released` TEXT, `isWatched` INTEGER NOT NULL, `watchedDate` TEXT, `lastEngagementTimeUtcMillis` INTEGER, `lastPlaybackPositionMillis` INTEGER, `durationMillis` INTEGER, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `overview` TEXT, `runtime` INTEGER, `trailer` TEXT, `quality` TEXT, `rating` REAL, `poster` TEXT, `banner` TEXT, `released` TEXT, `isFavorite` INTEGER NOT NULL, `isWatched` INTEGER NOT NULL, `watchedDate` TEXT, `lastEngagementTimeUtcMillis` INTEGER, `lastPlaybackPositionMillis` INTEGER, `durationMillis` INTEGER, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `seasons` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `title` TEXT, `poster` TEXT, `tvShow` TEXT, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tv_shows` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `overview` TEXT, `runtime` INTEGER, `trailer` TEXT, `quality` TEXT, `rating` REAL, `poster` TEXT, `banner` TEXT, `serieId` TEXT, `released` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Room's bookkeeping table. INSERT OR REPLACE on the fixed id 42 keeps a single
                // row, so rerunning this overwrites the hash instead of adding a row.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22d32cab121674c733940f8a7d12e0ad')");
                return;
            // Any variant other than 0 lands here and creates only the cache table. It is keyed by
            // channelId, so it holds one row per channel.
            default:
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ar_dash_cache` (`channelId` TEXT NOT NULL, `dashUrl` TEXT NOT NULL, `streamType` TEXT NOT NULL, `savedAt` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '52fb9183a796bafa4b9b23599070d6ee')");
                return;
        }
    }

    /**
     * Drops the tables of the chosen variant and leaves room_master_table in place. The callbacks
     * list is walked only when it is non-null.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportDatabase) {
        int i = this.variant;
        BaseDatabase obj = this.database;
        switch (i) {
            case 0:
                supportDatabase.execSQL("DROP TABLE IF EXISTS `episodes`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `movies`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `seasons`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `tv_shows`");
                List list = ((AppDatabase_Impl) obj).callbacks();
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
                List list2 = ((ArCacheDatabase_Impl) obj).callbacks();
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

    /**
     * Initialises the database object with the opened connection first, then walks its callbacks.
     * In the main database each callback entry triggers the two banner updates, so a null or empty
     * list means they never run, and three callbacks run them three times. Repeating them gives
     * the same result, because each one sets banner from the row's own poster.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase supportDatabase) {
        int i = this.variant;
        BaseDatabase obj = this.database;
        switch (i) {
            case 0:
                ((AppDatabase_Impl) obj).init(supportDatabase);
                List list = ((AppDatabase_Impl) obj).callbacks();
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DatabaseCallback databaseCallback = (DatabaseCallback) it.next();
                        databaseCallback.getClass();
                        // Each registered callback copies the poster into the banner of "tv-" entries
                        supportDatabase.execSQL("UPDATE movies SET banner = poster WHERE id LIKE 'tv-%'");
                        // Same copy for tv_shows. LIKE 'tv-%' matches ids that begin with tv-, and
                        // SQLite LIKE ignores ASCII case by default, so ids beginning with TV-
                        // match too.
                        supportDatabase.execSQL("UPDATE tv_shows SET banner = poster WHERE id LIKE 'tv-%'");
                    }
                    return;
                }
                return;
            default:
                ((ArCacheDatabase_Impl) obj).init(supportDatabase);
                List list2 = ((ArCacheDatabase_Impl) obj).callbacks();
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

    /**
     * Both variants do the same thing here: they call DBUtil.dropFtsSyncTriggers on the database
     * once migration has finished.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportDatabase) {
        switch (this.variant) {
            case 0:
                DBUtil.dropFtsSyncTriggers(supportDatabase);
                return;
            default:
                DBUtil.dropFtsSyncTriggers(supportDatabase);
                return;
        }
    }

    /**
     * Unlike the other hooks, this one does not branch on variant. It forwards onCreate to every
     * Room callback registered on the stored database, in list order, and a null list means no
     * calls.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase supportDatabase) {
        List<androidx.room.RoomDatabase.Callback> list = this.database.callbacks();
        if (list != null) {
            for (androidx.room.RoomDatabase.Callback callback : list) {
                callback.onCreate(supportDatabase);
            }
        }
    }

    /**
     * Runs before Room migrates. For both variants it walks the callbacks list only when the list
     * is non-null.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportDatabase) {
        int i = this.variant;
        BaseDatabase obj = this.database;
        switch (i) {
            case 0:
                List list = ((AppDatabase_Impl) obj).callbacks();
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
                List list2 = ((ArCacheDatabase_Impl) obj).callbacks();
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

    /**
     * Compares each table with a hand-built TableInfo, in the order episodes, movies, seasons,
     * tv_shows. It returns a failed result at the first mismatch, so later tables are not checked
     * once one fails. The failure text names the table and its model class and prints the expected
     * and found definitions. Only when every table matches is the result true with a null message.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDatabase) {
        int i = this.variant;
        switch (i) {
            case 0:
                // The initial capacity equals the column count, 12 here. The Column arguments are
                // name, SQL type, not-null flag and primary-key position. id has position 1 as the
                // only key column, and 0 marks a column that is not part of the key.
                HashMap hashMap = new HashMap(12);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
                hashMap.put("tvShow", new TableInfo.Column("tvShow", "TEXT", false, 0, null, 1));
                hashMap.put("season", new TableInfo.Column("season", "TEXT", false, 0, null, 1));
                hashMap.put("released", new TableInfo.Column("released", "TEXT", false, 0, null, 1));
                hashMap.put("isWatched", new TableInfo.Column("isWatched", "INTEGER", true, 0, null, 1));
                hashMap.put("watchedDate", new TableInfo.Column("watchedDate", "TEXT", false, 0, null, 1));
                hashMap.put("lastEngagementTimeUtcMillis", new TableInfo.Column("lastEngagementTimeUtcMillis", "INTEGER", false, 0, null, 1));
                hashMap.put("lastPlaybackPositionMillis", new TableInfo.Column("lastPlaybackPositionMillis", "INTEGER", false, 0, null, 1));
                hashMap.put("durationMillis", new TableInfo.Column("durationMillis", "INTEGER", false, 0, null, 1));
                // The empty sets state that the expected table has no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("episodes", hashMap, hashSet, hashSet2);
                // Reads the live definition from the opened database. equals then compares it with
                // the expected one built above.
                TableInfo read = TableInfo.read(supportDatabase, "episodes");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "episodes(com.lanrevan.clonex.models.Episode).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // movies has 16 columns. Its title is NOT NULL, whereas episodes.title may be
                // null, matching the CREATE statements.
                HashMap hashMap2 = new HashMap(16);
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap2.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, 1));
                hashMap2.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, 1));
                hashMap2.put("trailer", new TableInfo.Column("trailer", "TEXT", false, 0, null, 1));
                hashMap2.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, 1));
                hashMap2.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
                hashMap2.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
                hashMap2.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, 1));
                hashMap2.put("released", new TableInfo.Column("released", "TEXT", false, 0, null, 1));
                hashMap2.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                hashMap2.put("isWatched", new TableInfo.Column("isWatched", "INTEGER", true, 0, null, 1));
                hashMap2.put("watchedDate", new TableInfo.Column("watchedDate", "TEXT", false, 0, null, 1));
                hashMap2.put("lastEngagementTimeUtcMillis", new TableInfo.Column("lastEngagementTimeUtcMillis", "INTEGER", false, 0, null, 1));
                hashMap2.put("lastPlaybackPositionMillis", new TableInfo.Column("lastPlaybackPositionMillis", "INTEGER", false, 0, null, 1));
                hashMap2.put("durationMillis", new TableInfo.Column("durationMillis", "INTEGER", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("movies", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportDatabase, "movies");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "movies(com.lanrevan.clonex.models.Movie).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // seasons has 5 columns, with id as the single key and number required.
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap3.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
                hashMap3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap3.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
                hashMap3.put("tvShow", new TableInfo.Column("tvShow", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("seasons", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(supportDatabase, "seasons");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "seasons(com.lanrevan.clonex.models.Season).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // tv_shows has none of the playback-tracking columns that movies has, and adds the
                // nullable serieId.
                HashMap hashMap4 = new HashMap(12);
                hashMap4.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap4.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap4.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, 1));
                hashMap4.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, 1));
                hashMap4.put("trailer", new TableInfo.Column("trailer", "TEXT", false, 0, null, 1));
                hashMap4.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, 1));
                hashMap4.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
                hashMap4.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
                hashMap4.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, 1));
                hashMap4.put("serieId", new TableInfo.Column("serieId", "TEXT", false, 0, null, 1));
                hashMap4.put("released", new TableInfo.Column("released", "TEXT", false, 0, null, 1));
                hashMap4.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("tv_shows", hashMap4, hashSet7, hashSet8);
                TableInfo read4 = TableInfo.read(supportDatabase, "tv_shows");
                // Last check for the main database. A match here means all four tables passed, so
                // the result is true.
                return !tableInfo4.equals(read4) ? new RoomOpenHelper.ValidationResult(false, "tv_shows(com.lanrevan.clonex.models.TvShow).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4) : new RoomOpenHelper.ValidationResult(true, null);
            default:
                // Cache database: all four columns are NOT NULL, with channelId as the primary
                // key, mirroring the ar_dash_cache CREATE statement.
                HashMap hashMap5 = new HashMap(4);
                hashMap5.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                hashMap5.put("dashUrl", new TableInfo.Column("dashUrl", "TEXT", true, 0, null, 1));
                hashMap5.put("streamType", new TableInfo.Column("streamType", "TEXT", true, 0, null, 1));
                hashMap5.put("savedAt", new TableInfo.Column("savedAt", "INTEGER", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("ar_dash_cache", hashMap5, hashSet9, hashSet10);
                TableInfo read5 = TableInfo.read(supportDatabase, "ar_dash_cache");
                // The only table of the cache database, so this single comparison decides the
                // result.
                return !tableInfo5.equals(read5) ? new RoomOpenHelper.ValidationResult(false, "ar_dash_cache(com.lanrevan.clonex.database.ArDashCache).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5) : new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
