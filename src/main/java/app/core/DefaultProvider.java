/*
 * Catalogue provider for live event channels read from a JSON API whose base URLs are tried in
 * order. getHome, getServers and getVideo each run a loader on the IO dispatcher. parseStreams
 * turns the "streams" array into Movie cards and records each card's name, uri_name and iframe URL
 * in static maps keyed "ppv-<id>". getMovie and loadStreams read those maps, so they only resolve
 * ids seen in an earlier parse. Most other catalogue calls return empty lists or placeholders.
 */
package app.core;

import com.lanrevan.clonex.models.Genre;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.TvShow;
import com.lanrevan.clonex.models.Video;
import com.lanrevan.clonex.providers.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultProvider implements Provider {
    public static final DefaultProvider INSTANCE;
    private static final int MAX_CONCURRENT = 1;
    public static long lastFetchTime;

    static {
        INSTANCE = new DefaultProvider();
    }

    /**
     * One permit, none taken at creation, so holders of it run one at a time.
     */
    public static final Semaphore concurrencyLimit = SemaphoreKt.Semaphore(MAX_CONCURRENT, 0);
    /**
     * Order matters: fetchFromApi tries ppv.st first and falls back to the second host.
     */
    public static final List<String> apiBaseUrls = CollectionsKt.listOf("https://api.ppv.st/api", "https://api.ppv.cx/api");
    /**
     * The client is built on the first getValue call and reused afterwards; Kotlin's default lazy
     * synchronizes that first build.
     */
    public static final Lazy<OkHttpClient> httpClientLazy = LazyKt.lazy(OkHttpClient::new);
    public static List              cachedChannels = CollectionsKt.emptyList();
    private static final String     firstBaseUrl   = apiBaseUrls.get(0);
    /**
     * Keyed by movie id "ppv-<id>" and kept in insertion order; in this file entries are only
     * added or overwritten.
     */
    public static final LinkedHashMap<String, String> channelNames = new LinkedHashMap<>();
    public static final LinkedHashMap<String, String> iframeUrls   = new LinkedHashMap<>();

    // uri_name por canal
    public static final LinkedHashMap<String, String> channelUriNames = new LinkedHashMap<>();

    @Override
    public String getName() {
        return "EVENTOS 3";

    }

    @Override
    public String getLanguage() {
        return "es";

    }

    @Override
    public String getLogo() {
        return "https://upload.wikimedia.org/wikipedia/commons/thumb/4/47/FIFA_World_Cup_2026_logo.svg/400px-FIFA_World_Cup_2026_logo.svg.png";

    }

    public boolean l() {
        return true;

    }

    @Override
    public Object getHome(Continuation continuation) {

        // Home content comes from StreamsFetcher(2, null) run on the IO dispatcher.
        return BuildersKt.withContext(Dispatchers.getIO(), new StreamsFetcher(2, null), continuation);

    }

    @Override
    public Object getGenre(String str, int i10, Continuation continuation) {

        // The page number is ignored, and str is used as both values of the Genre.
        return new Genre(str, str);

    }

    @Override
    public Object search(String str, int i10, Continuation continuation) {

        return CollectionsKt.emptyList();

    }

    @Override
    public Object getMovie(String str, Continuation continuation) {

        // Falls back to the id as the title when the channel has not been parsed yet.
        String name = channelNames.get(str);
        return new Movie(str, name == null ? str : name, null, null, null, null, null, null, null, null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyMap(), null);

    }

    @Override
    public Object getTvShow(String str, Continuation continuation) {

        return new TvShow(str, str, null, null, null, null, null, null, null, null, null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null);

    }

    @Override
    public Object getMovies(int i10, Continuation continuation) {

        return CollectionsKt.emptyList();

    }

    @Override
    public Object getTvShows(int i10, Continuation continuation) {

        return CollectionsKt.emptyList();

    }

    @Override
    public Object getPeople(String str, int i10, Continuation continuation) {

        // Always throws; rethrow lets the checked Exception leave without a throws clause.
        throw rethrow(new Exception("Not implemented"));

    }

    public Object o(String str, Continuation continuation) {

        return Unit.INSTANCE;

    }

    @Override
    public Object getEpisodesBySeason(String str, String str2, Continuation continuation) {

        return CollectionsKt.emptyList();

    }

    @Override
    public Object getServers(String str, Video.Type page, Continuation continuation) {

        // The video type is ignored; only the id goes to PpvVideoLoader.
        return BuildersKt.withContext(Dispatchers.getIO(), new PpvVideoLoader(str, null), continuation);

    }

    @Override
    public Object getVideo(Video.Server channel, Continuation continuation) {

        // Resolution uses only the server's id and name.
        return BuildersKt.withContext(Dispatchers.getIO(), new PpvExtractor(channel.getId(), channel.getName(), null), continuation);

    }

    public static final String fetchFromApi(String str) {
        // Each base is joined with "/" and str, and the first body that httpGet returns wins; a
        // failing base is tried no further.
        Iterator<String> iterator = apiBaseUrls.iterator();
        Exception lastError = null;

        while (iterator.hasNext()) {
            try {
                return httpGet(iterator.next() + "/" + str);
            } catch (Exception error) {
                error.getMessage();
                // Only the most recent failure is kept, so when every base fails, the error from
                // the last URL is the one thrown.
                lastError = error;
            }
        }

        if (lastError != null) {
            throw rethrow(lastError);
        }
        // Reached only when apiBaseUrls is empty.
        throw rethrow(new Exception("No se pudo contactar la API de ppv.st"));
    }

    /**
     * Blocking GET that returns the body text, or "" when there is no body. The response is closed
     * (closeFinally) on both paths, together with the error on the failure path.
     */
    public static String httpGet(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36");
        builder.header("Accept", "application/json, text/plain, */*");
        builder.header("Referer", "https://ppv.st/");
        builder.header("Origin", "https://ppv.st");

        Request request = builder.build();
        OkHttpClient client = httpClientLazy.getValue();

        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (java.io.IOException error) {
            // Nothing to close here, since no response was created.
            throw rethrow(error);
        }
        String content;
        try {
            ResponseBody body = response.body();
            // The body is read before the status check so that both the success and error paths go
            // through the same close.
            content = body != null ? body.string() : "";
            if (response.isSuccessful()) {
                String text = StringsKt.trim((CharSequence) content).toString();
                // A 2xx body that starts with "<!" after trimming is taken as an HTML page, not
                // JSON, and rejected.
                if (StringsKt.startsWith(text, "<!", false)) {
                    throw new Exception("DDoS-Guard bloqueó la petición a " + url);
                }
            } else {
                // Any non-2xx status fails with the code and URL in the message, e.g. "HTTP 403
                // desde <url>".
                throw new Exception("HTTP " + response.code() + " desde " + url);
            }
        } catch (Throwable error) {
            CloseableKt.closeFinally(response, error);
            throw rethrow(error);
        }
        CloseableKt.closeFinally(response, null);
        return content;
    }

    /**
     * Builds one Movie per usable stream. A missing "streams" array gives the shared CollectionsKt.emptyList() list. As
     * a side effect, each kept stream is registered in the static maps.
     */
    public static final List parseStreams(JSONObject root) throws JSONException {
        JSONArray streamsArray = root.optJSONArray("streams");
        if (streamsArray == null) {
            return CollectionsKt.emptyList();
        }

        ArrayList results = new ArrayList<>();
        int length = streamsArray.length();

        for (int index = 0; index < length; index++) {
            JSONObject stream = streamsArray.getJSONObject(index);

            // ── id base ───────────────────────────────────────────────────────
            int rawId = stream.optInt("id", -1);
            // A missing or negative id skips the stream.
            Integer idNum = rawId >= 0 ? Integer.valueOf(rawId) : null;
            if (idNum == null) {
                continue;
            }

            // ── uri_name — obligatorio ────────────────────────────────────────
            String uriName = stream.optString("uri_name");


            String uriNameStr = uriName != null ? uriName : null;
            // org.json's optString gives "" for an absent key, so a missing uri_name is caught by
            // the length test and the stream is skipped.
            if (uriNameStr == null || uriNameStr.length() <= 0) {
                uriNameStr = null;
            }
            if (uriNameStr == null) {
                continue;
            }

            String nameOpt = stream.optString("name");


            String name = nameOpt != null ? nameOpt : null;
            if (name == null || name.length() <= 0) {
                name = null;
            }
            // A stream without a name is skipped as well.
            if (name == null) {
                continue;
            }

            String posterOpt = stream.optString("poster");


            String posterUrl = posterOpt != null ? posterOpt : null;
            // Poster is optional; empty becomes null and the card simply has no image.
            if (posterUrl == null || posterUrl.length() <= 0) {
                posterUrl = null;
            }

            // ── iframe ────────────────────────────────────────────────────────
            String iframeOpt = stream.optString("iframe");
            String iframeUrl = iframeOpt;
            // Iframe is optional; only non-empty values reach iframeUrls.
            if (iframeUrl == null || iframeUrl.length() <= 0) {
                iframeUrl = null;
            }

            // ── horarios y live detection ─────────────────────────────────────
            long startsAt  = stream.optLong("starts_at", 0L);
            long endsAt    = stream.optLong("ends_at",   0L);

            Object alwaysLiveRaw = stream.opt("always_live");
            // always_live counts as true when it is boolean true, a number whose int value is 1,
            // the string "1", or "true" compared by StringsKt.equals.
            boolean alwaysLive = alwaysLiveRaw instanceof Boolean
                    ? ((Boolean) alwaysLiveRaw).booleanValue()
                    : alwaysLiveRaw instanceof Number
                    ? ((Number) alwaysLiveRaw).intValue() == 1
                    : Intrinsics.areEqual(alwaysLiveRaw != null ? alwaysLiveRaw.toString() : null, "1")
                    || StringsKt.equals(alwaysLiveRaw != null ? alwaysLiveRaw.toString() : null, "true", true);

            long nowSecs = System.currentTimeMillis() / 1000L;
            // Times are epoch seconds. An always-live stream is always flagged live, and a stream
            // whose ends_at has passed is not. For example, with starts_at 1000, ends_at 1200 and
            // now 1500, the stream is no longer live.
            boolean isLive = alwaysLive
                    || (startsAt > 0L && startsAt <= nowSecs && (endsAt <= 0L || endsAt > nowSecs));

            // ── ID y registro en cachés ───────────────────────────────────────
            String movieId = "ppv-" + idNum;

            channelNames.put(movieId, name);
            channelUriNames.put(movieId, uriName);
            if (iframeUrl != null) iframeUrls.put(movieId, iframeUrl);

            // The live flag and raw times travel with the card in its extra map; the flag is fixed
            // at parse time and is not recomputed later.
            Map extra = MapsKt.mapOf(
                    new Pair("is_tv_channel",    true),
                    new Pair("is_live_channel",  Boolean.valueOf(isLive)),
                    new Pair("ppv_event_card",   true),
                    new Pair("ppv_starts_at",    Long.valueOf(startsAt)),
                    new Pair("ppv_ends_at",      Long.valueOf(endsAt)),
                    new Pair("ppv_always_live",  Boolean.valueOf(alwaysLive))
            );

            results.add(new Movie(movieId, name, null, null, null, null, null, null, posterUrl, null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), extra, null));
        }

        return results;
    }

    public static final List loadStreams(String str) {
        // Unknown ids, or ids whose stream had no iframe, give an empty server list.
        String streamUrl = iframeUrls.get(str);

        List result = streamUrl == null
                ? CollectionsKt.emptyList()
                : CollectionsKt.listOf(new Video.Server(streamUrl, (String) channelNames.get(str) != null ? (String) channelNames.get(str) : "Main", "", null, null, null));
        return result;
    }

    // Lets checked exceptions pass through methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        // As in the other rethrow, the erased cast cannot fail, and the declared return only lets
        // callers write throw rethrow(e).
        throw (T) error;
    }
}
