/*
 * Declares insert, update and id lookups for TV shows plus Flow queries for favorites and for
 * shows by id, and in DefaultImpls a save routine built on them.
 */
package com.lanrevan.clonex.database.dao;

import com.lanrevan.clonex.models.TvShow;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public interface TvShowDao {
    void insert(TvShow tvShow);

    TvShow getById(String id);

    Flow getFavorites();

    Flow getByIds(List<String> ids);

    Flow getByIdAsFlow(String id);

    void save(TvShow tvShow);

    void update(TvShow tvShow);

    final class DefaultImpls {
        /**
         * Updates when getById finds a show with this id; unit stays null otherwise, so insert
         * runs only then.
         */
        public static void save(TvShowDao tvShowDao, TvShow tvShow) {
            // A null tvShow throws here, before any database call.
            Intrinsics.checkNotNullParameter(tvShow, "tvShow");
            Unit unit = null;
            if (tvShowDao.getById(tvShow.getId()) != null) {
                tvShowDao.update(tvShow);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                tvShowDao.insert(tvShow);
            }
        }
    }
}
