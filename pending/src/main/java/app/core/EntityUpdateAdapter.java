/*
 * Supplies UPDATE OR ABORT statements for three tables and binds an entity's fields to their
 * numbered placeholders, with kind picking episodes (0), movies (1) or TV shows (any other value).
 * createQuery and bind switch on the same kind, which keeps the SQL text and the bind indices in
 * step. The entity passed to bind and the owner given at construction must match that kind, since
 * bind casts them to Episode/EpisodeDao, Movie/MovieDao or TvShow/TvShowDao. Date fields go
 * through ViewUtils.toReleaseDateString, reached via the owner DAO's converters. The row's id is
 * bound twice: once in SET and once as the final WHERE parameter.
 */
package app.core;

import java.util.Calendar;

/** Binds episode, movie and TV show rows to their UPDATE OR ABORT statements, chosen by {@code kind}. */
public final class EntityUpdateAdapter extends EntityWriter {
  /**
   * Fixed at construction; it selects both the SQL text and the binding branch, and any value
   * other than 0 or 1 is treated as a TV show.
   */
  public final int kind;
  /**
   * The DAO whose converters field the bind branches read; it is cast to EpisodeDao, MovieDao or
   * TvShowDao according to kind.
   */
  public final Object owner;

  public EntityUpdateAdapter(Object tag, LocalDatabase database, int i) {
    super(database, 0);
    this.kind = i;
    this.owner = tag;
  }

  @Override
  public final String createQuery() {
    // The column order in each string defines the 1-based indices that bind uses, and the final ?
    // is the WHERE id, so episodes and TV shows take 13 parameters and movies take 17.
    switch (this.kind) {
      case 0:
        return "UPDATE OR ABORT `episodes` SET `id` = ?,`number` = ?,`title` = ?,`poster` = ?,`tvShow` = ?,`season` = ?,`released` = ?,`isWatched` = ?,`watchedDate` = ?,`lastEngagementTimeUtcMillis` = ?,`lastPlaybackPositionMillis` = ?,`durationMillis` = ? WHERE `id` = ?";
      case 1:
        return "UPDATE OR ABORT `movies` SET `id` = ?,`title` = ?,`overview` = ?,`runtime` = ?,`trailer` = ?,`quality` = ?,`rating` = ?,`poster` = ?,`banner` = ?,`released` = ?,`isFavorite` = ?,`isWatched` = ?,`watchedDate` = ?,`lastEngagementTimeUtcMillis` = ?,`lastPlaybackPositionMillis` = ?,`durationMillis` = ? WHERE `id` = ?";
      default:
        return "UPDATE OR ABORT `tv_shows` SET `id` = ?,`title` = ?,`overview` = ?,`runtime` = ?,`trailer` = ?,`quality` = ?,`rating` = ?,`poster` = ?,`banner` = ?,`serieId` = ?,`released` = ?,`isFavorite` = ? WHERE `id` = ?";
    }
  }

  @Override
  public final void bind(BindableStatement statement, Object entity) {
    // Nullable fields take a null-or-value branch so that a missing value is stored as SQL NULL;
    // fields bound directly, such as ids, get no such branch.
    switch (this.kind) {
      case 0: {
        Episode episode = (Episode) entity;
        statement.bindString(1, episode.id);
        statement.bindLong(2, episode.number);
        String title = episode.title;
        if (title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, title);
        }
        String poster = episode.poster;
        if (poster == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, poster);
        }
        EpisodeDao episodeDao = (EpisodeDao) this.owner;
        ViewUtils converters = (ViewUtils) episodeDao.converters;
        TvShow tvShow = episode.tvShow;
        converters.getClass();
        // The episode stores only its show's id, so a null tvShow, or a show whose id is null,
        // leaves column 5 NULL.
        String tvShowId = tvShow != null ? tvShow.id : null;
        if (tvShowId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, tvShowId);
        }
        Season season = episode.season;
        ((ViewUtils) episodeDao.converters).getClass();
        // The same pattern applies to the season reference, which goes into column 6.
        String seasonId = season != null ? season.id : null;
        if (seasonId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, seasonId);
        }
        // A null result from the conversion is bound as NULL rather than passed to bindString.
        String releaseDateString = ViewUtils.toReleaseDateString(episode.released);
        if (releaseDateString == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, releaseDateString);
        }
        // Booleans are stored as integers: true as 1, false as 0.
        statement.bindLong(8, episode.isWatched ? 1L : 0L);
        String releaseDateString2 = ViewUtils.toReleaseDateString(episode.watchedDate);
        if (releaseDateString2 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, releaseDateString2);
        }
        // The three progress columns are all-or-nothing: a present Progress fills columns 10 to
        // 12, and a null one leaves all three NULL.
        Progress progress = episode.progress;
        if (progress != null) {
            statement.bindLong(10, progress.lastEngagementTimeUtcMillis);
            statement.bindLong(11, progress.lastPlaybackPositionMillis);
            statement.bindLong(12, progress.durationMillis);
        } else {
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
        }
        // Parameter 13 is the WHERE id; because SET also writes id from the same field, the row
        // keeps its key.
        statement.bindString(13, episode.id);
        return;
      }
      case 1: {
        MovieDao movieDao = (MovieDao) this.owner;
        Movie movie = (Movie) entity;
        statement.bindString(1, movie.id);
        // Unlike overview, title has no null branch here.
        statement.bindString(2, movie.title);
        String overview = movie.overview;
        if (overview == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, overview);
        }
        Integer runtime = movie.runtime;
        if (runtime == null) {
            statement.bindNull(4);
        } else {
            // The boxed runtime is unboxed only after the null check, so a missing runtime does
            // not throw here.
            statement.bindLong(4, runtime.intValue());
        }
        String trailer = movie.trailer;
        if (trailer == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, trailer);
        }
        String quality = movie.quality;
        if (quality == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, quality);
        }
        Double rating = movie.rating;
        if (rating == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, rating.doubleValue());
        }
        String poster = movie.poster;
        if (poster == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, poster);
        }
        String banner = movie.banner;
        if (banner == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, banner);
        }
        ViewUtils converters = (ViewUtils) movieDao.converters;
        Calendar released = movie.released;
        converters.getClass();
        String releaseDateString = ViewUtils.toReleaseDateString(released);
        if (releaseDateString == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, releaseDateString);
        }
        // The favorite and watched flags become 1 or 0 in columns 11 and 12.
        statement.bindLong(11, movie.isFavorite ? 1L : 0L);
        statement.bindLong(12, movie.isWatched ? 1L : 0L);
        Calendar watchedDate = movie.watchedDate;
        ((ViewUtils) movieDao.converters).getClass();
        String releaseDateString2 = ViewUtils.toReleaseDateString(watchedDate);
        if (releaseDateString2 == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, releaseDateString2);
        }
        // As with episodes, progress fills columns 14 to 16 together or leaves all of them NULL.
        Progress progress = movie.progress;
        if (progress != null) {
            statement.bindLong(14, progress.lastEngagementTimeUtcMillis);
            statement.bindLong(15, progress.lastPlaybackPositionMillis);
            statement.bindLong(16, progress.durationMillis);
        } else {
            statement.bindNull(14);
            statement.bindNull(15);
            statement.bindNull(16);
        }
        // Parameter 17 matches the WHERE id in the movies statement.
        statement.bindString(17, movie.id);
        return;
      }
      default: {
        // TV show rows have no watched, watchedDate or progress columns; serieId sits at 10, which
        // moves released to 11.
        TvShow tvShow = (TvShow) entity;
        statement.bindString(1, tvShow.id);
        statement.bindString(2, tvShow.title);
        String overview = tvShow.overview;
        if (overview == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, overview);
        }
        Integer runtime = tvShow.runtime;
        if (runtime == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, runtime.intValue());
        }
        String trailer = tvShow.trailer;
        if (trailer == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, trailer);
        }
        String quality = tvShow.quality;
        if (quality == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, quality);
        }
        Double rating = tvShow.rating;
        if (rating == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, rating.doubleValue());
        }
        String poster = tvShow.poster;
        if (poster == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, poster);
        }
        String banner = tvShow.banner;
        if (banner == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, banner);
        }
        String serieId = tvShow.serieId;
        if (serieId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, serieId);
        }
        // In this branch the owner is cast to TvShowDao, and a different owner type fails with
        // ClassCastException.
        ViewUtils converters = (ViewUtils) ((TvShowDao) this.owner).converters;
        Calendar released = tvShow.released;
        converters.getClass();
        String releaseDateString = ViewUtils.toReleaseDateString(released);
        if (releaseDateString == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, releaseDateString);
        }
        statement.bindLong(12, tvShow.isFavorite ? 1L : 0L);
        // Parameter 13 is the WHERE id for tv_shows.
        statement.bindString(13, tvShow.id);
        return;
      }
    }
  }
}
