/*
 * Writes media entities into a Room-backed SQLite database, one table per kind. getInsertSql and
 * bind both switch on the same kind, so the placeholder order in each statement matches the
 * 1-based indices bind fills in. Nullable strings and numbers become SQL NULL. Booleans are stored
 * as 1 or 0. Calendar fields are stored as strings through Converters.fromCalendar. Linked
 * entities are stored by their id only.
 */
package app.core;

public final class EntityInserter extends AbstractEntityWriter {
    /**
     * Kind 0 writes episodes, 1 writes movies, 2 writes seasons, and any other value writes
     * tv_shows. Both methods use this mapping, so changing one branch means changing its twin.
     */
    public final int kind;
    public final Object owner;

    public EntityInserter(Object owner, RoomDatabase database, int kind)
    {
        super(database, 1);
        this.kind = kind;
        this.owner = owner;
    }

   @Override
   public final String getInsertSql()
   {
      switch (this.kind)
      {
         // INSERT OR REPLACE makes SQLite delete any row that conflicts on a key and insert the
         // new one. Saving an entity with an existing id therefore overwrites every column,
         // including those bound as NULL.
         case 0:
            return "INSERT OR REPLACE INTO `episodes` (`id`,`number`,`title`,`poster`,`tvShow`,`season`,`released`,`isWatched`,`watchedDate`,`lastEngagementTimeUtcMillis`,`lastPlaybackPositionMillis`,`durationMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
         case 1:
            return "INSERT OR REPLACE INTO `movies` (`id`,`title`,`overview`,`runtime`,`trailer`,`quality`,`rating`,`poster`,`banner`,`released`,`isFavorite`,`isWatched`,`watchedDate`,`lastEngagementTimeUtcMillis`,`lastPlaybackPositionMillis`,`durationMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         case 2:
            return "INSERT OR REPLACE INTO `seasons` (`id`,`number`,`title`,`poster`,`tvShow`) VALUES (?,?,?,?,?)";
         default:
            return "INSERT OR REPLACE INTO `tv_shows` (`id`,`title`,`overview`,`runtime`,`trailer`,`quality`,`rating`,`poster`,`banner`,`serieId`,`released`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
   }

    @Override
    public final void bind(SqlStatement statement, Object value) {
        switch (this.kind) {
            case 0: {
                Episode episode = (Episode) value;
                // id and number have no null branch, unlike the optional text columns.
                statement.bindString(1, episode.id);
                statement.bindLong(2, episode.number);
                String str = episode.title;
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
                String str2 = episode.poster;
                if (str2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str2);
                }
                // The episode's show is stored by its id. A missing show or a show with a null id
                // both give a NULL column 5.
                TvShow tvShow = episode.tvShow;
                // str3 starts as null, so an episode without a season leaves column 6 NULL.
                String str3 = null;
                String str4 = tvShow != null ? tvShow.id : null;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                SeasonItem seasonItem = episode.season;
                if (seasonItem != null) {
                    str3 = seasonItem.id;
                }
                if (str3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str3);
                }
                // fromCalendar's string goes into the column as is, and a null result is stored as
                // NULL.
                String released = Converters.fromCalendar(episode.released);
                if (released == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, released);
                }
                // true is stored as 1 and false as 0.
                statement.bindLong(8, episode.isWatched ? 1 : 0);
                String watchedDate = Converters.fromCalendar(episode.watchedDate);
                if (watchedDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, watchedDate);
                }
                // The three progress columns are written together, either all from the progress
                // object or all NULL, so a row never holds partial progress. The early return
                // skips the NULL bindings below.
                WatchProgress progress = episode.watchProgress;
                if (progress != null) {
                    statement.bindLong(10, progress.lastEngagementTimeUtcMillis);
                    statement.bindLong(11, progress.lastPlaybackPositionMillis);
                    statement.bindLong(12, progress.durationMillis);
                    return;
                }
                statement.bindNull(10);
                statement.bindNull(11);
                statement.bindNull(12);
                return;
            }
            case 1: {
                Movie movie = (Movie) value;
                statement.bindString(1, movie.id);
                // Movie titles are bound with no null branch, while overview and the other text
                // fields may be NULL.
                statement.bindString(2, movie.title);
                String overview = movie.overview;
                if (overview == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, overview);
                }
                // runtime is a boxed Integer. For example, 120 is bound as the long 120, and null
                // is bound as NULL.
                Integer runtime = movie.runtime;
                if (runtime == null) {
                    statement.bindNull(4);
                } else {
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
                // rating is auto-unboxed to a double when bound. The null check above prevents
                // unboxing a null.
                Double rating = movie.rating;
                if (rating == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, rating);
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
                String released = Converters.fromCalendar(movie.released);
                if (released == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, released);
                }
                // Columns 11 and 12 hold the favorite and watched flags as 1 or 0.
                statement.bindLong(11, movie.isFavorite ? 1 : 0);
                statement.bindLong(12, movie.isWatched ? 1 : 0);
                String watchedDate = Converters.fromCalendar(movie.watchedDate);
                if (watchedDate == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, watchedDate);
                }
                // The same all-or-nothing rule holds for the movie's progress columns 14 to 16.
                WatchProgress progress = movie.watchProgress;
                if (progress != null) {
                    statement.bindLong(14, progress.lastEngagementTimeUtcMillis);
                    statement.bindLong(15, progress.lastPlaybackPositionMillis);
                    statement.bindLong(16, progress.durationMillis);
                } else {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                }
                return;
            }
            case 2: {
                // A season row has five columns, ending with the id of its show.
                SeasonItem seasonItem = (SeasonItem) value;
                statement.bindString(1, seasonItem.id);
                statement.bindLong(2, seasonItem.number);
                String title = seasonItem.title;
                if (title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, title);
                }
                String poster = seasonItem.poster;
                if (poster == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, poster);
                }
                TvShow tvShow = seasonItem.tvShow;
                // As for episodes, a missing show or a null show id leaves column 5 NULL.
                String tvShowId = tvShow != null ? tvShow.id : null;
                if (tvShowId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tvShowId);
                }
                return;
            }
            default: {
                // Any kind other than 0, 1 or 2 lands here and casts the value to TvShow.
                TvShow tvShow = (TvShow) value;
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
                    statement.bindDouble(7, rating);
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
                // serieId is a separate nullable column 10, apart from the required id in column
                // 1.
                String serieId = tvShow.serieId;
                if (serieId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, serieId);
                }
                String released = Converters.fromCalendar(tvShow.released);
                if (released == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, released);
                }
                // The favorite flag fills the twelfth and last placeholder.
                statement.bindLong(12, tvShow.isFavorite ? 1 : 0);
                return;
            }
        }
    }
}
