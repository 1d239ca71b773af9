/*
 * Coroutine body that loads one TV season's episodes from a JSON API and maps each entry into an
 * Episode. The seasonKey is split into a show id and a season number; an unparseable number, a
 * missing episodes array or any Exception gives an empty list instead of failing. invoke builds a
 * fresh instance through create carrying the same seasonKey and runs invokeSuspend with Unit.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import com.lanrevan.clonex.models.Episode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TvSeasonEpisodesFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String seasonKey;

    public TvSeasonEpisodesFetcher(final String seasonKey, final Continuation completion) {
        super(2, completion);
        this.seasonKey = seasonKey;
    }

    @Override
    public Object invoke(final Object scope, final Object continuation) {
        // Every invocation runs on its own new instance, so no state carries over between runs.
        return ((TvSeasonEpisodesFetcher) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(final Object value, final Continuation completion) {
        return new TvSeasonEpisodesFetcher(this.seasonKey, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final String seasonKey = this.seasonKey;
        // The key has the form "<showId>@<seasonNumber>".
        final String showId = StringsKt.substringBefore(seasonKey, "@", seasonKey);
        // Both splits fall back to the whole key when '@' is absent; "123@2" gives show "123" and
        // season 2, while "123" gives show "123" and season 123.
        final String tail = StringsKt.substringAfter(seasonKey, "@", seasonKey);
        Object obj;
        final Integer seasonNumber = StringsKt.toIntOrNull(tail);
        // A non-numeric season part returns an empty list without any network request.
        if (seasonNumber == null) {
            obj = EmptyList.INSTANCE;
        } else {
            try {
                // Requests the path "/tv/<showId>/season/<seasonNumber>".
                final JSONObject season = TmdbApi.getJson("/tv/" + showId + "/season/" + seasonNumber);
                final JSONArray episodes = season.optJSONArray("episodes");
                if (episodes == null) {
                    obj = EmptyList.INSTANCE;
                } else {
                    final IntRange range = RangesKt.until(
                        0,
                        episodes.length()
                    );
                    final ArrayList mappedEpisodes = new ArrayList();
                    final IntIterator intIterator = range.iterator();
                    while (intIterator.hasNext()) {
                        // Elements that are not JSON objects come back null and are skipped below.
                        final JSONObject episodeJson = episodes.optJSONObject(intIterator.nextInt());

                        Episode episode;
                        if (episodeJson != null) {
                            // A missing episode_number defaults to 0.
                            final int episodeNumber = episodeJson.optInt("episode_number");
                            // The episode id extends the season key; e.g. show 123, season 2,
                            // episode 5 gives "123@2@5".
                            final String id = showId + "@" + seasonNumber + "@" + episodeNumber;
                            final String rawTitle = episodeJson.optString("name");
                            Intrinsics.checkNotNull(rawTitle);
                            String title;
                            if (StringsKt.isBlank(rawTitle)) {
                                title = null;
                            } else {
                                title = rawTitle;
                            }

                            String episodeName;
                            if (title != null) {
                                episodeName = title;
                            } else {
                                // A missing or blank name becomes "Episodio <number>".
                                episodeName = "Episodio " + episodeNumber;
                            }
                            final String rawAirDate = episodeJson.optString("air_date");
                            Intrinsics.checkNotNull(rawAirDate);
                            String airDate;
                            // The isNull check is needed because optString returns the text "null"
                            // for a JSON null value.
                            if (episodeJson.isNull("air_date") || StringsKt.isBlank(rawAirDate)) {
                                airDate = null;
                            } else {
                                airDate = rawAirDate;
                            }

                            final TmdbApi api = TmdbApi.INSTANCE;
                            final String stillPath = episodeJson.optString("still_path");
                            // still_path is passed to imageUrl as returned by optString, including
                            // "" when the key is absent.
                            final String stillUrl = TmdbApi.imageUrl(stillPath);
                            episode = new Episode(
                                id,
                                episodeNumber,
                                episodeName,
                                airDate,
                                stillUrl,
                                null,
                                null
                            );
                        } else {
                            episode = null;
                        }

                        if (episode != null) {
                            mappedEpisodes.add(episode);
                        }
                    }

                    obj = mappedEpisodes;
                }
            } catch (final Exception e) {
                e.getMessage();
                // Any Exception, from the request or from parsing, ends in an empty list, so
                // callers cannot tell a failure from a season without episodes.
                obj = EmptyList.INSTANCE;
            }
        }
        return obj;
    }
}
