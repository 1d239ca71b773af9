/*
 * Coroutine body that loads playback sources for a movie or an episode and always returns a
 * result, never an exception. A movie fetches one JSON file by its id and parses its "sources"
 * array. An episode fetches its series file and scans "temporadas" for the first entry whose
 * "temporada" and "capitulo" parse to the episode's season and episode numbers, then parses that
 * entry's "sources". A missing file, a missing array, no match, or any exception yields
 * EmptyList.INSTANCE. TmdbApi.fetchJson and parseSources do the fetching and parsing.
 */
package app.core;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import com.lanrevan.clonex.models.Video.Type;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.lanrevan.clonex.models.Video;
import kotlin.jvm.functions.Function2;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SeasonSourcesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Movie or Episode, which selects the branch in invokeSuspend.
     */
    public final Type $sourceType;
    public final String $videoKey;

    public SeasonSourcesLoader(Type video$Type, String str, Continuation continuation) {
        super(2, continuation);
        this.$sourceType = video$Type;
        this.$videoKey = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SeasonSourcesLoader(this.$sourceType, this.$videoKey, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Entry point: builds a new instance for the continuation and runs r with Unit.INSTANCE.
        return ((SeasonSourcesLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Returned on every path that finds no sources.
        Object emptyList = EmptyList.INSTANCE;
        // Rethrows if obj carries a failed result. The body has no suspension point, so obj is the
        // Unit passed by invoke.
        ResultKt.throwOnFailure(obj);
        try {
            Type video$Type = this.$sourceType;
            if (video$Type instanceof Video.Type.Movie) {
                TmdbApi tmdbApi = TmdbApi.INSTANCE;
                // For id "42" the requested name is "SourcesM%2F42.json", where %2F is a
                // URL-encoded slash.
                String strT = TmdbApi.fetchJson("SourcesM%2F" + ((Video.Type.Movie) video$Type).getId() + ".json");
                if (strT == null) {
                    return emptyList;
                }
                JSONArray jSONArrayOptJSONArray = new JSONObject(strT).optJSONArray("sources");
                if (jSONArrayOptJSONArray == null) {
                    return emptyList;
                }
                return TmdbApi.parseSources(jSONArrayOptJSONArray);
            }
            if (!(video$Type instanceof Video.Type.Episode)) {
                // This exception is caught below, so any other Type also ends with an empty list.
                throw new NoWhenBranchMatchedException();
            }
            String seriesId = ((Video.Type.Episode) video$Type).getTvShow().getId();
            int seasonNumber = ((Video.Type.Episode) video$Type).getSeason().getNumber();
            int episodeNumber = ((Video.Type.Episode) video$Type).getNumber();
            TmdbApi tmdbApi2 = TmdbApi.INSTANCE;
            String strT2 = TmdbApi.fetchJson("SourcesT%2F" + seriesId + ".json");
            if (strT2 == null) {
                return emptyList;
            }
            JSONArray jSONArrayOptJSONArray2 = new JSONObject(strT2).optJSONArray("temporadas");
            if (jSONArrayOptJSONArray2 == null) {
                return emptyList;
            }
            int length = jSONArrayOptJSONArray2.length();
            for (int i3 = 0; i3 < length; i3++) {
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray2.optJSONObject(i3);
                if (jSONObjectOptJSONObject != null) {
                    // optString gives "" for a missing key and toIntOrNull turns that into null,
                    // so such entries never match. "2" and "02" both parse to 2.
                    String strOptString = jSONObjectOptJSONObject.optString("temporada");
                    Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
                    Integer numJ = StringsKt.toIntOrNull(strOptString);
                    String strOptString2 = jSONObjectOptJSONObject.optString("capitulo");
                    Intrinsics.checkNotNullExpressionValue(strOptString2, "optString(...)");
                    Integer numJ2 = StringsKt.toIntOrNull(strOptString2);
                    // The first entry matching both season and episode supplies the sources.
                    if (numJ != null && numJ.intValue() == seasonNumber && numJ2 != null && numJ2.intValue() == episodeNumber) {
                        JSONArray jSONArrayOptJSONArray3 = jSONObjectOptJSONObject.optJSONArray("sources");
                        // A matching entry without a "sources" array does not end the search, so
                        // later entries are still checked.
                        if (jSONArrayOptJSONArray3 != null) {
                            return TmdbApi.parseSources(jSONArrayOptJSONArray3);
                        }
                    }
                }
            }
            return emptyList;
        } catch (Exception e) {
            // The message is read and discarded, so network, JSON and branch failures all give the
            // empty list.
            e.getMessage();
            return emptyList;
        }
    }
}
