package app.core;

import androidx.room.RoomDatabase;

/**
 * DAO of the ar_dash_cache table that ArCacheDatabase hands out.
 */
public final class ArCacheDao {
    private final RoomDatabase database;

    public ArCacheDao(RoomDatabase database) {
        this.database = database;
    }
}
