/*
 * Suspend lambda that loads one movie's details with a single TmdbApi.request on /movie/{movieId},
 * asking for credits, recommendations and videos in the same response, and maps the JSON into a
 * Movie. Genres, cast and directors are built by walking array indices and dropping entries that
 * are not JSON objects. Absent arrays fall back to a shared empty list. Blank text, non-positive
 * runtime and missing or zero ratings become null, and image paths go through TmdbApi's URL
 * helpers.
 */
package app.core;

import com.lanrevan.clonex.models.Genre;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.People;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MovieDetailsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String movieId;
    public MovieDetailsLoader(String movieId, Continuation continuation) {
        super(2, continuation);
        this.movieId = movieId;
    }
    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call builds a new instance bound to completion and runs the body at once. request
        // takes no continuation, so it runs as a plain call on the thread running this lambda.
        return ((MovieDetailsLoader) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MovieDetailsLoader(movieId, completion);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value this lambda was resumed with is a failure.
        ResultKt.throwOnFailure(result);
        TmdbApi api = TmdbApi.INSTANCE;
        JSONObject response = TmdbApi.request("/movie/" + this.movieId, new Pair("append_to_response", "credits,recommendations,videos"));
        // One EmptyList instance is the fallback for every absent array.
        List empty = EmptyList.INSTANCE;

        JSONArray genresArray = response.optJSONArray("genres");
        List genres;
        if (genresArray != null) {
            IntRange range = RangesKt.until(0, genresArray.length());
            ArrayList genreList = new ArrayList<>();
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                // optJSONObject yields null for entries that are not objects, and those entries
                // are dropped. Example: [{"id":28,"name":"Action"}, 5] gives one Genre with id
                // "28".
                JSONObject genreObject = genresArray.optJSONObject(iterator.nextInt());
                Genre genre;
                if (genreObject != null) {
                    // A missing id becomes "0" through optInt's default, and a missing name
                    // becomes an empty string.
                    String id = String.valueOf(genreObject.optInt("id"));
                    String name = genreObject.optString("name");
                    Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                    genre = new Genre(id, name);
                } else {
                    genre = null;
                }
                if (genre != null) {
                    genreList.add(genre);
                }
            }
            genres = genreList;
        } else {
            genres = empty;
        }

        // At most 20 cast members are taken
        JSONObject credits = response.optJSONObject("credits");
        JSONArray castArray;
        List cast;
        if (credits != null && (castArray = credits.optJSONArray("cast")) != null) {
            // Example: with 35 cast entries only indexes 0 to 19 are scanned. Non-object entries
            // among them are dropped, so the list can hold fewer than 20.
            IntRange range = RangesKt.until(0, Math.min(castArray.length(), 20));
            ArrayList castList = new ArrayList<>();
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                JSONObject castObject = castArray.optJSONObject(iterator.nextInt());
                People person;
                if (castObject != null) {
                    String id = String.valueOf(castObject.optInt("id"));
                    String name = castObject.optString("name");
                    Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                    TmdbApi api1 = TmdbApi.INSTANCE;
                    String profile = TmdbApi.imageUrl(castObject.optString("profile_path"));
                    // Cast members get null and an empty list for the fourth and fifth People
                    // fields.
                    person = new People(id, name, profile, null, CollectionsKt.emptyList());
                } else {
                    person = null;
                }
                if (person != null) {
                    castList.add(person);
                }
            }
            cast = castList;
        } else {
            cast = empty;
        }

        // Only crew entries whose job is "Director" are kept
        JSONObject crewCredits = response.optJSONObject("credits");
        JSONArray crewArray;
        List directors;
        if (crewCredits != null && (crewArray = crewCredits.optJSONArray("crew")) != null) {
            IntRange range = RangesKt.until(0, crewArray.length());
            ArrayList directorList = new ArrayList<>();
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                JSONObject crewObject = crewArray.optJSONObject(iterator.nextInt());
                People person;
                if (crewObject != null) {
                    // Example: a crew entry with job "Producer" is nulled and skipped. "director"
                    // in lower case is skipped too, because the comparison is case-sensitive.
                    if (!Intrinsics.areEqual(crewObject.optString("job"), "Director")) {
                        crewObject = null;
                    }
                    if (crewObject != null) {
                        String id = String.valueOf(crewObject.optInt("id"));
                        String name = crewObject.optString("name");
                        Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                        TmdbApi api1 = TmdbApi.INSTANCE;
                        String profile = TmdbApi.imageUrl(crewObject.optString("profile_path"));
                        person = new People(id, name, profile, null, CollectionsKt.emptyList());
                    } else {
                        person = null;
                    }
                } else {
                    person = null;
                }
                if (person != null) {
                    directorList.add(person);
                }
            }
            directors = directorList;
        } else {
            directors = empty;
        }

        JSONObject recommendationsObject = response.optJSONObject("recommendations");
        // TmdbApi.parseMovies receives the whole recommendations object. The list is empty when
        // that object is absent.
        List recommendations = recommendationsObject != null ? TmdbApi.parseMovies(recommendationsObject) : empty;
        TmdbApi api2 = TmdbApi.INSTANCE;
        String tagline = TmdbApi.extractTagline(response);
        String title = response.optString("title");
        Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
        String overviewText = response.optString("overview");
        Intrinsics.checkNotNull(overviewText);
        // The text is kept only when StringsKt.isBlank rejects it; otherwise overview is null.
        String overview = !StringsKt.isBlank(overviewText) ? overviewText : null;
        String releaseDateText = response.optString("release_date");
        Intrinsics.checkNotNull(releaseDateText);
        // The release date follows the same blank-to-null rule as the overview.
        String releaseDate = !StringsKt.isBlank(releaseDateText) ? releaseDateText : null;
        int runtimeValue = response.optInt("runtime");
        Integer runtimeBoxed = new Integer(runtimeValue);
        // optInt returns 0 for a missing or non-numeric runtime, so 0 and negative values become
        // null while 112 is kept.
        Integer runtime = runtimeBoxed.intValue() > 0 ? runtimeBoxed : null;
        double voteValue = response.optDouble("vote_average");
        Double voteBoxed = new Double(voteValue);
        double vote = voteBoxed.doubleValue();
        // optDouble gives NaN when vote_average is missing, so a missing or 0.0 average becomes
        // null while 7.3 is kept.
        Double rating = !Double.isNaN(vote) && vote > 0.0 ? voteBoxed : null;
        // Poster and backdrop use different helpers, imageUrl and backdropUrl.
        String poster = TmdbApi.imageUrl(response.optString("poster_path"));
        String backdrop = TmdbApi.backdropUrl(response.optString("backdrop_path"));
        String movieId = this.movieId;
        // Movie takes its fields by position. The seventh and last arguments are null and the
        // fifteenth is an empty map, so keep this order in step with the constructor.
        return new Movie(movieId, title, overview, releaseDate, runtime, tagline, null, rating, poster, backdrop, genres, directors, cast, recommendations, MapsKt.emptyMap(), null);
    }
}
