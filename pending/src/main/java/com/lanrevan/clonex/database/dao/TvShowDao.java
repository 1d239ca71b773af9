package com.lanrevan.clonex.database.dao;

import com.lanrevan.clonex.models.TvShow;

import java.util.List;

import l7.i_2;

import x6.v_2;

import y7.e_2;

public interface TvShowDao {
    void insert(TvShow tvShow);

    TvShow getById(String id);

    e_2 getFavorites();

    e_2 getByIds(List<String> ids);

    e_2 getByIdAsFlow(String id);

    void save(TvShow tvShow);

    void update(TvShow tvShow);

    final class DefaultImpls {
        /**
         * Updates when getById finds a row with this id and inserts otherwise. The check and the
         * write are separate calls, with no shared transaction here.
         */
        public static void save(TvShowDao tvShowDao, TvShow tvShow) {
            i_2.f(tvShow, "tvShow");
            v_2 unit = null;
            if (tvShowDao.getById(tvShow.getId()) != null) {
                tvShowDao.update(tvShow);
                unit = v_2.a;
            }
            if (unit == null) {
                tvShowDao.insert(tvShow);
            }
        }
    }
}
