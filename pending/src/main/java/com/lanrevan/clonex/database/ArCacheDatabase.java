package com.lanrevan.clonex.database;

import app.core.AppHelper;
import app.core.ArCacheDao;
import app.core.SchemaMigration;
import app.core.F80;

public abstract class ArCacheDatabase extends F80 {
    public abstract ArCacheDao getArCacheDao();

    /**
     * Volatile so every thread sees the latest instance written. It is not assigned in this class.
     */
    public static volatile ArCacheDatabase INSTANCE;

    public static final AppHelper versionInfo   = new AppHelper(23);

    public static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2, 2);
}
