package com.lanrevan.clonex.database;

import java.util.LinkedHashMap;

import app.core.AppHelper;
import app.core.DatabaseCallback;
import app.core.ItemDao;
import app.core.MediaLoader;
import app.core.SchemaMigration;
import app.core.ShowDao;
import app.core.F80;
import app.core.Kq;

/**
 * The concrete DAOs come from AppDatabase_Impl.
 */
public abstract class AppDatabase extends F80 {

    public abstract ShowDao getShowDao();

    public abstract Kq getEpisodeDao();

    public abstract MediaLoader getMediaLoader();

    public abstract ItemDao getItemDao();

    public static final AppHelper versionInfo   = new AppHelper(22);
    public static final LinkedHashMap registry = new LinkedHashMap<>();

    public static final DatabaseCallback migrationLock = new DatabaseCallback();

    /**
     * Migrations must chain without gaps. This one goes from 1 to 2, and the next from 2 to 3.
     */
    public static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2, 0);

    public static final SchemaMigration MIGRATION_2_3 = new SchemaMigration(2, 3, 1);
}
