package com.lanrevan.clonex.database.dao;

import com.lanrevan.clonex.models.Episode;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the episodes table: watch progress, history and lookups by show or season.
 */
public interface EpisodeDao {
    void insert(Episode episode);

    void insertAll(List<Episode> episodes);

    void save(Episode episode);

    void update(Episode episode);

    void resetProgressionFromEpisode(String episodeId);

    Flow getWatchingEpisodes();

    Flow getByTvShowIdAsFlow(String tvShowId);

    Flow getByIdsAsFlow(List<String> episodeIds);

    List<Episode> getByIds(List<String> episodeIds);

    Episode getById(String episodeId);

    List<Episode> getByTvShowId(String tvShowId);

    List<Episode> getBySeasonId(String seasonId);

    List<Episode> getEpisodesBySeason(String tvShowId, int seasonNumber);

    final class DefaultImpls {
        /** Updates the stored row when getById finds one with this id, inserts otherwise. */
        public static void save(EpisodeDao episodeDao, Episode episode) {
            Intrinsics.checkNotNullParameter(episode, "episode");
            if (episodeDao.getById(episode.getId()) != null) {
                episodeDao.update(episode);
            } else {
                episodeDao.insert(episode);
            }
        }
    }
}
