package app.core;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.Hh;
import app.core.Jp0;
import app.core.Ph0;
import app.core.Sy;
import app.core.XF;
import app.core.YF;
import app.core.cq;
import app.core.fG;
import app.core.gi;
import app.core.uq0;

/**
 * A blank query loads the movie genre list. Any other query loads one page of multi-search
 * results, keeping only movie and tv entries.
 */
public final class SearchLoader extends Ph0 implements Sy {
    public final String query;
    public final int page;

    public SearchLoader(String query, int page, Hh completion) {
        super(2, completion);
        this.query = query;
        this.page = page;
    }

    @Override
    public final Object i(Object scope, Object completion) {
        return ((SearchLoader) o((gi) scope, (Hh) completion)).invokeSuspend(uq0.a);
    }

    @Override
    public final Hh o(Object value, Hh completion) {
        return new SearchLoader(this.query, this.page, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Jp0.O($result);
        String query = this.query;
        // Every failure and missing-data path returns this initial value, so callers cannot tell
        // an error from an absent array.
        Object items = cq.l;
        if (StringPredicates.isBlank(query)) {
            try {
                JSONArray genres = TmdbApi.get$default("/genre/movie/list").optJSONArray("genres");
                if (genres != null) {
                    XF range = MathUtils.until(0, genres.length());
                    ArrayList list = new ArrayList();
                    for (YF it = range.iterator(); it.n; ) {
                        JSONObject entry = genres.optJSONObject(it.a());
                        Genre genre = null;
                        if (entry != null) {
                            // optInt gives 0 when id is absent, so such a genre gets the id "0"; a
                            // missing name becomes an empty string.
                            String id = String.valueOf(entry.optInt("id"));
                            String name = entry.optString("name");
                            fG.i(name, "optString(...)");
                            genre = new Genre(id, name);
                        }
                        if (genre != null) {
                            list.add(genre);
                        }
                    }
                    items = list;
                }
            } catch (Exception ignored) {
            }
            // Exceptions while loading genres are swallowed here, leaving items at its initial
            // value.
            return items;
        }
        try {
            // The query is percent-encoded before it becomes a parameter value; spaces turn into
            // plus signs.
            String encoded = URLEncoder.encode(this.query, "UTF-8");
            TmdbApi tmdbApi = TmdbApi.INSTANCE;
            ValuePair queryParam = new ValuePair("query", encoded);
            String pageValue = String.valueOf(this.page);
            JSONArray results = TmdbApi.get$default("/search/multi", queryParam, new ValuePair("page", pageValue)).optJSONArray("results");
            if (results == null) {
                return items;
            }
            XF range = MathUtils.until(0, results.length());
            ArrayList list = new ArrayList();
            for (YF it = range.iterator(); it.n; ) {
                JSONObject entry = results.optJSONObject(it.a());
                Object parsed = null;
                if (entry != null) {
                    // Entries whose media_type is neither movie nor tv, or that are not objects,
                    // are left out of the list.
                    String mediaType = entry.optString("media_type");
                    if (fG.b(mediaType, "movie")) {
                        TmdbApi movieApi = TmdbApi.INSTANCE;
                        parsed = TmdbApi.parseMovie(entry);
                    } else if (fG.b(mediaType, "tv")) {
                        TmdbApi showApi = TmdbApi.INSTANCE;
                        parsed = TmdbApi.parseShow(entry);
                    } else {
                        parsed = null;
                    }
                }
                if (parsed != null) {
                    list.add(parsed);
                }
            }
            return list;
        } catch (Exception e) {
            e.getMessage();
            return items;
        }
    }
}
