package app.core;

import com.lanrevan.clonex.models.Video$Type;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.Hh;
import app.core.Jp0;
import app.core.Ph0;
import app.core.Rf;
import app.core.Sy;
import app.core.cq;
import app.core.fG;
import app.core.gi;
import app.core.ih0;
import app.core.uq0;

/**
 * Coroutine body that loads playback sources for a movie or an episode. Missing data and caught
 * exceptions give emptyList instead of an error.
 */
public final class SeasonSourcesLoader extends Ph0 implements Sy {
    public final Video$Type $sourceType;
    public final String $videoKey;

    public SeasonSourcesLoader(Video$Type video$Type, String str, Hh continuation) {
        super(2, continuation);
        this.$sourceType = video$Type;
        this.$videoKey = str;
    }

    @Override
    public final Hh o(Object obj, Hh continuation) {
        // Each continuation gets a fresh copy carrying the same source type and key.
        return new SeasonSourcesLoader(this.$sourceType, this.$videoKey, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // Entry point: builds a new instance for the continuation and runs r with uq0.a.
        return ((SeasonSourcesLoader) o((gi) obj, (Hh) obj2)).r(uq0.a);
    }

    @Override
    public final Object r(Object obj) {
        Object emptyList = cq.l;
        Jp0.O(obj);
        try {
            Video$Type video$Type = this.$sourceType;
            if (video$Type instanceof MovieSummary) {
                TmdbApi tmdbApi = TmdbApi.INSTANCE;
                // "%2F" is a percent-encoded slash, so the decoded path is "SourcesM/" followed by
                // the id and ".json".
                String strT = TmdbApi.fetchJson("SourcesM%2F" + ((MovieSummary) video$Type).id + ".json");
                if (strT == null) {
                    return emptyList;
                }
                // optJSONArray gives null when "sources" is absent or not an array, which counts
                // as no sources.
                JSONArray jSONArrayOptJSONArray = new JSONObject(strT).optJSONArray("sources");
                if (jSONArrayOptJSONArray == null) {
                    return emptyList;
                }
                return TmdbApi.parseSources(jSONArrayOptJSONArray);
            }
            if (!(video$Type instanceof VideoType)) {
                // Only the two handled subtypes are accepted; any other type throws Rf.
                throw new Rf();
            }
            String seriesId = ((VideoType) video$Type).series.id;
            int seasonNumber = ((VideoType) video$Type).season.number;
            int episodeNumber = ((VideoType) video$Type).episode;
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
            // Season and episode numbers arrive as strings. Values that ih0.J cannot turn into an
            // Integer come back null, and those entries never match.
            for (int i3 = 0; i3 < length; i3++) {
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray2.optJSONObject(i3);
                if (jSONObjectOptJSONObject != null) {
                    String strOptString = jSONObjectOptJSONObject.optString("temporada");
                    fG.i(strOptString, "optString(...)");
                    Integer numJ = ih0.J(strOptString);
                    String strOptString2 = jSONObjectOptJSONObject.optString("capitulo");
                    fG.i(strOptString2, "optString(...)");
                    Integer numJ2 = ih0.J(strOptString2);
                    // The first entry matching both season and episode supplies the sources.
                    if (numJ != null && numJ.intValue() == seasonNumber && numJ2 != null && numJ2.intValue() == episodeNumber) {
                        JSONArray jSONArrayOptJSONArray3 = jSONObjectOptJSONObject.optJSONArray("sources");
                        // A matching entry without a sources array does not end the search; a
                        // later entry may still match.
                        if (jSONArrayOptJSONArray3 != null) {
                            return TmdbApi.parseSources(jSONArrayOptJSONArray3);
                        }
                    }
                }
            }
            return emptyList;
        } catch (Exception e) {
            e.getMessage();
            return emptyList;
        }
    }
}
