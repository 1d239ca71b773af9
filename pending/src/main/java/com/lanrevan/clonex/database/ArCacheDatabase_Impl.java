package com.lanrevan.clonex.database;

import android.content.Context;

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
import app.core.Mh0;
import app.core.jm0;
import app.core.oG;
import app.core.xj;
import app.core.xy;

/**
 * Concrete cache database with the single table ar_dash_cache and one DAO, built on first request.
 */
public final class ArCacheDatabase_Impl extends ArCacheDatabase {

    /**
     * Volatile for the double-checked locking in getArCacheDao.
     */
    public volatile ArCacheDao arCacheDao;

    @Override
    public final Mh0 e(xj config) {
        final jm0 _openCallback = new jm0(config, new AppDatabaseOpenDelegate(this),
             "52fb9183a796bafa4b9b23599070d6ee", "8f8b850ebc62ab981d4858505d0c1f8b");
        final Context context = config.a;
        return new xy(context, config.b, _openCallback);
    }

    @Override
    public final oG d() {
        final HashMap<String, String> implicitTableNames = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new oG(this, implicitTableNames, viewTables, "ar_dash_cache");
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        // The argument is not read; a new empty list is returned on every call.
        List<Object> e = new ArrayList<>();
        return e;
    }

    @Override
    public final Set h() {
        final Set<Class<?>> _autoMigrationSpecs = new HashSet<Class<?>>();
        return _autoMigrationSpecs;
    }

    @Override
    public final Map i() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The only DAO class, mapped to an empty list.
        _typeConvertersMap.put(ArCacheDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ArCacheDao getArCacheDao() {
        // The lock is taken only while the DAO is not built yet. The second check inside it keeps
        // the instance unique.
        if (arCacheDao != null) {
            return arCacheDao;
        } else {
            synchronized (this) {
                if (arCacheDao == null) {
                    arCacheDao = new ArCacheDao(this);
                }
                return arCacheDao;
            }
        }
    }
}
