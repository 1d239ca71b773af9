/*
 * Coroutine body that loads browse data from TmdbApi. A blank query returns the movie genre list;
 * any other query returns the movie and TV results of a multi-search for the given page. Both
 * paths build an ArrayList from a JSON array and skip entries that are missing or do not parse.
 * They fall back to an empty list when the array is absent or any exception occurs. create copies
 * query and page into a fresh instance, which invoke then runs.
 */
package app.core;

import com.lanrevan.clonex.models.Genre;
import kotlin.Pair;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class SearchLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String query;
    public final int page;

    public SearchLoader(String query, int page, Continuation completion) {
        super(2, completion);
        this.query = query;
        this.page = page;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke runs a new instance from create, so repeated calls do not share coroutine
        // state.
        return ((SearchLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SearchLoader(this.query, this.page, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure, before any request is made.
        ResultKt.throwOnFailure($result);
        String query = this.query;
        Object items = EmptyList.INSTANCE;
        // Whitespace-only queries also count as blank and list genres; page is ignored on this
        // path.
        if (StringsKt.isBlank(query)) {
            try {
                JSONArray genres = TmdbApi.getJson("/genre/movie/list").optJSONArray("genres");
                if (genres != null) {
                    IntRange range = RangesKt.until(0, genres.length());
                    ArrayList list = new ArrayList();
                    for (IntIterator it = range.iterator(); it.hasNext(); ) {
                        JSONObject entry = genres.optJSONObject(it.nextInt());
                        Genre genre = null;
                        if (entry != null) {
                            // optInt yields 0 when id is absent or not numeric, so such a genre
                            // gets id "0" rather than being skipped.
                            String id = String.valueOf(entry.optInt("id"));
                            String name = entry.optString("name");
                            Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                            genre = new Genre(id, name);
                        }
                        if (genre != null) {
                            list.add(genre);
                        }
                    }
                    // items is replaced only after the loop completes, so an exception in the
                    // middle of the loop still returns the empty list.
                    items = list;
                }
            } catch (Exception ignored) {
            }
            return items;
        }
        try {
            // URLEncoder form-encodes the query, so "star wars" becomes "star+wars" before it is
            // paired with the page as request parameters.
            String encoded = URLEncoder.encode(this.query, "UTF-8");
            TmdbApi tmdbApi = TmdbApi.INSTANCE;
            Pair queryParam = new Pair("query", encoded);
            String pageValue = String.valueOf(this.page);
            JSONArray results = TmdbApi.getJson("/search/multi", queryParam, new Pair("page", pageValue)).optJSONArray("results");
            if (results == null) {
                return items;
            }
            IntRange range = RangesKt.until(0, results.length());
            ArrayList list = new ArrayList();
            for (IntIterator it = range.iterator(); it.hasNext(); ) {
                JSONObject entry = results.optJSONObject(it.nextInt());
                Object parsed = null;
                // Only a media_type of movie or tv is parsed; every other kind becomes null.
                if (entry != null) {
                    String mediaType = entry.optString("media_type");
                    if (Intrinsics.areEqual(mediaType, "movie")) {
                        TmdbApi movieApi = TmdbApi.INSTANCE;
                        parsed = TmdbApi.parseMovie(entry);
                    } else if (Intrinsics.areEqual(mediaType, "tv")) {
                        TmdbApi showApi = TmdbApi.INSTANCE;
                        parsed = TmdbApi.parseShow(entry);
                    } else {
                        parsed = null;
                    }
                }
                // A parser that returns null drops the entry, so the list can be shorter than
                // results.
                if (parsed != null) {
                    list.add(parsed);
                }
            }
            return list;
        } catch (Exception e) {
            // The message is read but not kept, so callers see an empty list that looks the same
            // as a search with no results.
            e.getMessage();
            return items;
        }
    }
}
