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
import app.core.ItemDao;
import app.core.MediaLoader;
import app.core.ShowDao;
import app.core.Kq;
import app.core.Mh0;
import app.core.jm0;
import app.core.oG;
import app.core.xj;
import app.core.xy;

/**
 * Concrete database. Each DAO is built on its first request and then reused.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * The DAO fields are volatile so the unlocked first read in each getter sees a fully built DAO
     * written by another thread.
     */
    public volatile ShowDao showDao;
    public volatile Kq episodeDao;
    public volatile MediaLoader mediaLoader;
    public volatile ItemDao itemDao;

    @Override
    public final Mh0 e(xj config) {
        final jm0 _openCallback = new jm0(config, new AppDatabaseOpenDelegate(this),
                "22d32cab121674c733940f8a7d12e0ad", "67260500bdcae56f2a8174832025e462");
        final Context context = config.a;
        return new xy(context, config.b, _openCallback);
    }

    @Override
    public final oG d() {
        final HashMap<String, String> implicitTableNames = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new oG(this, implicitTableNames, viewTables, "episodes", "movies", "seasons", "tv_shows");
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        List<Object> e = new ArrayList<>();
        return e;
    }

    @Override
    public final Set h() {
        // No auto-migration spec classes are registered.
        final Set<Class<?>> _autoMigrationSpecs = new HashSet<Class<?>>();
        return _autoMigrationSpecs;
    }

    @Override
    public final Map i() {
        // Every DAO class is listed, each mapped to an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ItemDao.class, Collections.emptyList());
        _typeConvertersMap.put(ShowDao.class, Collections.emptyList());
        _typeConvertersMap.put(MediaLoader.class, Collections.emptyList());
        _typeConvertersMap.put(Kq.class, Collections.emptyList());
        return _typeConvertersMap;
    }


    @Override
    public final Kq getEpisodeDao() {
        // Fast path without the lock once the DAO exists. Inside the lock the null check is
        // repeated, so two threads cannot each build one. The other getters follow the same
        // pattern.
        if (episodeDao != null) {
            return episodeDao;
        } else {
            synchronized (this) {
                if (episodeDao == null) {
                    episodeDao = new Kq(this);
                }
                return episodeDao;
            }
        }
    }

    @Override
    public final ItemDao getItemDao() {
        if (itemDao != null) {
            return itemDao;
        } else {
            synchronized (this) {
                if (itemDao == null) {
                    itemDao = new ItemDao(this);
                }
                return itemDao;
            }
        }
    }

    @Override
    public final MediaLoader getMediaLoader() {
        if (mediaLoader != null) {
            return mediaLoader;
        } else {
            synchronized (this) {
                if (mediaLoader == null) {
                    mediaLoader = new MediaLoader(this);
                }
                return mediaLoader;
            }
        }
    }

    @Override
    public final ShowDao getShowDao() {
        if (showDao != null) {
            return showDao;
        } else {
            synchronized (this) {
                if (showDao == null) {
                    showDao = new ShowDao(this);
                }
                return showDao;
            }
        }
    }
}
