/*
 * Declares a Room database with one ArCacheDao, a shared volatile instance slot and a
 * MIGRATION_1_2 object.
 */
package com.lanrevan.clonex.database;

import app.core.ArCacheDao;
import app.core.SchemaMigration;
import app.core.BaseDatabase;

public abstract class ArCacheDatabase extends BaseDatabase {
    public abstract ArCacheDao getArCacheDao();

    public static volatile ArCacheDatabase instance;

    public static final Object versionInfo   = new Object();

    public static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2, 2);
}
