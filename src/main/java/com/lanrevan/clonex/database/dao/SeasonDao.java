/*
 * Declares the season lookups, the Flow of a show's seasons and the bulk insert that
 * SeasonDao_Impl carries out.
 */
package com.lanrevan.clonex.database.dao;

import com.lanrevan.clonex.models.Season;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface SeasonDao {
    Season getById(String id);

    Flow getByTvShowIdAsFlow(String tvShowId);

    List<Season> getSeasonsByTvShow(String tvShowId);

    void insertAll(List<Season> list);
}
