package com.lanrevan.clonex.database.dao;

import com.lanrevan.clonex.models.Season;

import java.util.List;

import y7.e_2;

/**
 * Room access to seasons: lookups by id or by tvShow, plus bulk writes.
 */
public interface SeasonDao {
    Season getById(String id);

    e_2 getByTvShowIdAsFlow(String tvShowId);

    List<Season> getSeasonsByTvShow(String tvShowId);

    void insertAll(List<Season> list);
}
