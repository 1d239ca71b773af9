/*
 * Suspend body that finds the episode to play after the current one, using blocking database
 * reads. It loads the current episode by the id in the VideoType and looks for number plus one in
 * the same season. If none is found, it loads the show's seasons, finds the season numbered one
 * higher and takes that season's lowest-numbered episode. The episode it returns carries a show
 * and season, taken from stored rows or built from the video type. Null comes back as soon as any
 * link in the chain is missing.
 */
package app.core;

import android.database.Cursor;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.models.Video$Type;

import java.util.ArrayList;
import java.util.Iterator;

public final class NextEpisodeResolver extends SuspendLambda implements Function2 {
    public final StreamResolver3 this$0;

    public NextEpisodeResolver(StreamResolver3 streamResolver3, Continuation continuation) {
        super(2, continuation);
        this.this$0 = streamResolver3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh instance from create, so nothing carries over between runs.
        return ((NextEpisodeResolver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NextEpisodeResolver(this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it resumed with holds a failure.
        ResultKt.throwOnFailure(obj);
        StreamResolver3 streamResolver3 = this.this$0;
        Video$Type video$Type = streamResolver3.videoType;
        // Only a VideoType carries the episode, season and show ids needed here; any other video
        // type yields null.
        if (!(video$Type instanceof VideoType)) {
            return null;
        }
        AppDatabase database = streamResolver3.database;
        VideoType videoType = (VideoType) video$Type;
        Episode episodeById = database.getEpisodeDao().getEpisodeById(videoType.episodeId);
        if (episodeById == null) {
            return null;
        }
        SeasonItem season = episodeById.season;
        if (season == null) {
            return null;
        }
        String seasonId = season.id;
        if (seasonId == null) {
            return null;
        }
        TvShow findById = database.getTvShowDao().findById(videoType.show.id);
        // When the show row is missing, a TvShow is built from the video type's id, title, tagline
        // and status, so the result still has a show attached.
        if (findById == null) {
            findById = new TvShow(videoType.show.id, videoType.show.title, null, null, null, null, null, null, videoType.show.tagline, videoType.show.status, null, null, null, null, null, null, 64764);
        }
        SeasonItem findById2 = database.getSeasonDao().findById(seasonId);
        // A missing season row is likewise built from the stored season id plus the video type's
        // season number and title, linked to the show above.
        if (findById2 == null) {
            findById2 = new SeasonItem(seasonId, videoType.season.number, videoType.season.title, null, findById, null, 40);
        }
        // Look for the following episode in the same season.
        Iterator<Episode> it = database.getEpisodeDao().getEpisodesBySeason(seasonId).iterator();
        Episode nextEpisode;
        while (true) {
            if (!it.hasNext()) {
                nextEpisode = null;
                break;
            }
            Episode next = it.next();
            // Only an exact match of current number plus one counts. A gap, such as episodes 3
            // then 5, leaves nothing here and the search moves to the next season.
            if (next.number == episodeById.number + 1) {
                nextEpisode = next;
                break;
            }
        }
        if (nextEpisode != null) {
            nextEpisode.tvShow = findById;
            nextEpisode.season = findById2;
            return nextEpisode;
        }
        // The next-season search uses the episode's own show link, not the show id in the video
        // type.
        TvShow tvShow = episodeById.tvShow;
        if (tvShow == null) {
            return null;
        }
        String str = tvShow.id;
        if (str == null) {
            return null;
        }
        SeasonDao seasonDao = database.getSeasonDao();
        // The query binds one argument at index 1. The finally block releases it together with the
        // cursor, even if a column lookup throws.
        SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM seasons WHERE tvShow = ? ORDER BY number");
        query.bindString(1, str);
        SqlDatabase sqlDatabase = (SqlDatabase) seasonDao.database;
        sqlDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DbUtils.query(sqlDatabase, query);
        ArrayList list;
        try {
            // Column indexes are resolved once, and a missing column throws before any row is
            // read.
            int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
            int numberIndex = CursorUtils.getColumnIndexOrThrow(cursor, "number");
            int titleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "title");
            int posterIndex = CursorUtils.getColumnIndexOrThrow(cursor, "poster");
            int tvShowIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tvShow");
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                SeasonItem seasonItem = new SeasonItem();
                String string = cursor.getString(idIndex);
                // The id column must be non-null; a null id fails at this check.
                Intrinsics.checkNotNullParameter(string, "<set-?>");
                seasonItem.id = string;
                seasonItem.number = cursor.getInt(numberIndex);
                seasonItem.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                seasonItem.poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                String tvShowValue = cursor.isNull(tvShowIndex) ? null : cursor.getString(tvShowIndex);
                seasonItem.tvShow = Converters.toTvShow(tvShowValue);
                list.add(seasonItem);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Both of the scans below walk this sorted copy, not the raw query list.
        Iterable iterable = CollectionUtils.sortedWith(list, new SortComparator(28));
        Iterator iterator1 = iterable.iterator();
        SeasonItem currentSeason;
        while (true) {
            if (!iterator1.hasNext()) {
                currentSeason = null;
                break;
            }
            SeasonItem next = (SeasonItem) iterator1.next();
            if (Intrinsics.areEqual(next.id, seasonId)) {
                currentSeason = next;
                break;
            }
        }
        // The current season must appear among the show's seasons; otherwise there is nothing to
        // continue from.
        if (currentSeason == null) {
            return null;
        }
        Iterator iterator2 = iterable.iterator();
        SeasonItem nextSeason;
        while (true) {
            if (!iterator2.hasNext()) {
                nextSeason = null;
                break;
            }
            SeasonItem next = (SeasonItem) iterator2.next();
            // Again only an exact match of current number plus one counts: with seasons 1 and 3
            // and current season 1, there is no next season.
            if (next.number == currentSeason.number + 1) {
                nextSeason = next;
                break;
            }
        }
        if (nextSeason != null) {
            // Pick the lowest-numbered episode of the following season.
            Iterator<Episode> it2 = database.getEpisodeDao().getEpisodesBySeason(nextSeason.id).iterator();
            Episode firstEpisode = null;
            // Linear search for the minimum number. Only a strictly smaller number replaces the
            // current pick, so ties keep the earlier episode: numbers 2, 1, 1 pick the first 1.
            if (it2.hasNext()) {
                Episode next2 = it2.next();
                if (it2.hasNext()) {
                    int i = next2.number;
                    do {
                        Episode next3 = it2.next();
                        int i2 = next3.number;
                        if (i > i2) {
                            next2 = next3;
                            i = i2;
                        }
                    } while (it2.hasNext());
                }
                firstEpisode = next2;
            }
            if (firstEpisode != null) {
                // The episode gets the stored or built show and the season row from the query.
                firstEpisode.tvShow = findById;
                firstEpisode.season = nextSeason;
                return firstEpisode;
            }
        }
        // Also reached when the next season exists but has no episodes.
        return null;
    }
}
