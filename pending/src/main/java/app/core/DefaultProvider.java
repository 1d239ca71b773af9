package app.core;

import com.lanrevan.clonex.models.Video;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.Hh;
import app.core.Kq;
import app.core.OV;
import app.core.Rh0;
import app.core.Ze;
import app.core.bX;
import app.core.bh0;
import app.core.cq;
import app.core.eG;
import app.core.fG;
import app.core.j80;
import app.core.jh0;
import app.core.jn;
import app.core.k70;
import app.core.l80;
import app.core.pt;
import app.core.uq0;
import app.core.yN;
import app.core.z9;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content source backed by the ppv JSON API. Later lookups by id read the static maps that
 * parseStreams fills, keyed by the "ppv-" prefixed id.
 */
public final class DefaultProvider implements ContentProvider {
    public static final DefaultProvider INSTANCE;
    private static final int MAX_CONCURRENT = 1;
    public static long lastFetchTime;

    static {
        INSTANCE = new DefaultProvider();
    }

    public static final ConcurrencyLimiter concurrencyLimit = new ConcurrencyLimiter(MAX_CONCURRENT);
    /**
     * fetchFromApi tries these base URLs in this order and returns the first successful body.
     */
    public static final List<String> apiBaseUrls = Ze.K(new String[]{"https://api.ppv.st/api", "https://api.ppv.cx/api"});
    public static final Rh0 httpClientLazy = new Rh0(ServiceFactory2.HTTP_CLIENT_FACTORY);
    public static List              cachedChannels = cq.l;
    private static final String     firstBaseUrl   = apiBaseUrls.get(0);
    /**
     * These maps are filled only by parseStreams and are never cleared here, so entries from
     * earlier fetches stay reachable. A repeated id overwrites its earlier entry.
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
    public String m() {
        return "es";

    }

    @Override
    public String f() {
        return "https://upload.wikimedia.org/wikipedia/commons/thumb/4/47/FIFA_World_Cup_2026_logo.svg/400px-FIFA_World_Cup_2026_logo.svg.png";

    }

    @Override
    public boolean l() {
        return true;

    }

    @Override
    public Object g(Hh continuation) {

        return eG.J(jn.b, new StreamsFetcher(2, null), continuation);

    }

    @Override
    public Object h(String str, int i10, Hh continuation) {

        return new Genre(str, str);

    }

    @Override
    public Object a(String str, int i10, Hh continuation) {

        return cq.l;

    }

    @Override
    public Object b(String str, Hh continuation) {

        String name = channelNames.get(str);
        // An id that parseStreams never registered still yields a Movie, with the id itself used
        // as its title.
        return new Movie(str, name == null ? str : name, null, null, null, null, null, null, null, null, null, null, null, null, null, 32764);

    }

    @Override
    public Object j(String str, Hh continuation) {

        return new TvShow(str, str, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65532);

    }

    @Override
    public Object i(int i10, Hh continuation) {

        return cq.l;

    }

    @Override
    public Object d(int i10, Hh continuation) {

        return cq.l;

    }

    @Override
    public Object k(String str, int i10, Hh continuation) throws Exception {

        throw new Exception("Not implemented");

    }

    @Override
    public Object o(String str, Hh continuation) {

        return uq0.a;

    }

    @Override
    public Object c(String str, String str2, Hh continuation) {

        return cq.l;

    }

    @Override
    public Object e(Video.Type page, String str, Hh continuation) {

        return eG.J(jn.b, new PpvVideoLoader(str, null), continuation);

    }

    @Override
    public Object n(ChannelInfo channel, Hh continuation) {

        return eG.J(jn.b, new PpvExtractor(channel.url, channel.name, null), continuation);

    }

    /**
     * Any failure from one base URL moves on to the next. If every URL fails, the last failure is
     * rethrown as it is.
     */
    public static final String fetchFromApi(String str) {
        Iterator<String> iterator = apiBaseUrls.iterator();
        Exception lastError = null;

        while (iterator.hasNext()) {
            try {
                return httpGet(iterator.next() + "/" + str);
            } catch (Exception error) {
                error.getMessage();
                lastError = error;
            }
        }

        if (lastError != null) {
            throw rethrow(lastError);
        }
        // This is reached only when apiBaseUrls is empty.
        throw rethrow(new Exception("No se pudo contactar la API de ppv.st"));
    }

    /**
     * Blocking GET that returns the body text, or "" when there is no body. The response goes to
     * z9.g on both paths, together with the error on the failure path.
     */
    public static String httpGet(String url) {
        Kq builder = new Kq();
        builder.u(url);
        builder.j("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36");
        builder.j("Accept", "application/json, text/plain, */*");
        builder.j("Referer", "https://ppv.st/");
        builder.j("Origin", "https://ppv.st");

        k70 request = builder.c();
        OV client = (OV) httpClientLazy.getValue();

        j80 response = client.c(request).g();
        String content;
        try {
            l80 body = response.r;
            content = body != null ? body.q() : "";
            if (response.p()) {
                // A body that passes the "<!" check is an HTML page rather than JSON. It is
                // reported as a block instead of being returned.
                String text = bh0.H0(content).toString();
                if (jh0.U(text, "<!", false)) {
                    throw new Exception("DDoS-Guard bloqueó la petición a " + url);
                }
            } else {
                throw new Exception("HTTP " + response.o_3 + " desde " + url);
            }
        } catch (Throwable error) {
            z9.g(response, error);
            throw rethrow(error);
        }
        z9.g(response, null);
        return content;
    }

    /**
     * Builds one Movie per usable stream. A missing "streams" array gives the shared cq.l list. As
     * a side effect, each kept stream is registered in the static maps.
     */
    public static final List parseStreams(JSONObject root) throws JSONException {
        JSONArray streamsArray = root.optJSONArray("streams");
        if (streamsArray == null) {
            return cq.l;
        }

        ArrayList results = new ArrayList<>();
        int length = streamsArray.length();

        for (int index = 0; index < length; index++) {
            JSONObject stream = streamsArray.getJSONObject(index);

            // ── id base ───────────────────────────────────────────────────────
            int rawId = stream.optInt("id", -1);
            // The -1 default marks a missing id, so negative ids are dropped as well.
            Integer idNum = rawId >= 0 ? Integer.valueOf(rawId) : null;
            if (idNum == null) {
                continue;
            }

            // ── uri_name — obligatorio ────────────────────────────────────────
            String uriName = stream.optString("uri_name");


            String uriNameStr = uriName != null ? uriName : null;
            // An empty uri_name is treated like a missing one, and the stream is skipped.
            if (uriNameStr == null || uriNameStr.length() <= 0) {
                uriNameStr = null;
            }
            if (uriNameStr == null) {
                continue;
            }

            String nameOpt = stream.optString("name");


            String name = nameOpt != null ? nameOpt : null;
            // The name is required in the same way, because the cached title and the Movie both
            // use it.
            if (name == null || name.length() <= 0) {
                name = null;
            }
            if (name == null) {
                continue;
            }

            String posterOpt = stream.optString("poster");


            String posterUrl = posterOpt != null ? posterOpt : null;
            // The poster is optional. When it is empty it becomes null and the stream is still
            // kept.
            if (posterUrl == null || posterUrl.length() <= 0) {
                posterUrl = null;
            }

            // ── iframe ────────────────────────────────────────────────────────
            String iframeOpt = stream.optString("iframe");
            String iframeUrl = iframeOpt;
            if (iframeUrl == null || iframeUrl.length() <= 0) {
                iframeUrl = null;
            }

            // ── horarios y live detection ─────────────────────────────────────
            long startsAt  = stream.optLong("starts_at", 0L);
            long endsAt    = stream.optLong("ends_at",   0L);

            Object alwaysLiveRaw = stream.opt("always_live");
            // always_live counts as true when it is boolean true, a number whose int value is 1,
            // the string "1", or "true" compared by jh0.N.
            boolean alwaysLive = alwaysLiveRaw instanceof Boolean
                    ? ((Boolean) alwaysLiveRaw).booleanValue()
                    : alwaysLiveRaw instanceof Number
                    ? ((Number) alwaysLiveRaw).intValue() == 1
                    : fG.b(alwaysLiveRaw != null ? alwaysLiveRaw.toString() : null, "1")
                    || jh0.N(alwaysLiveRaw != null ? alwaysLiveRaw.toString() : null, "true", true);

            long nowSecs = System.currentTimeMillis() / 1000L;
            // Times are epoch seconds. An always-live stream is never flagged live, and ends_at is
            // not checked. For example, with starts_at 1000, ends_at 1200 and now 1500, the stream
            // is still live.
            boolean isLive = !alwaysLive && startsAt > 0L && startsAt <= nowSecs;

            // ── ID y registro en cachés ───────────────────────────────────────
            String movieId = HashUtil.n(idNum, "ppv-");

            channelNames.put(movieId, name);
            channelUriNames.put(movieId, uriName);
            // A stream without an iframe is still listed, but loadStreams returns nothing for it.
            if (iframeUrl != null) iframeUrls.put(movieId, iframeUrl);

            Map extra = yN.z(
                    new bX("is_tv_channel",    true),
                    new bX("is_live_channel",  Boolean.valueOf(isLive)),
                    new bX("ppv_event_card",   true),
                    new bX("ppv_starts_at",    Long.valueOf(startsAt)),
                    new bX("ppv_ends_at",      Long.valueOf(endsAt)),
                    new bX("ppv_always_live",  Boolean.valueOf(alwaysLive))
            );

            results.add(new Movie(movieId, name, null, null, null, null, null, null, posterUrl, null, null, null, null, null, extra, 16124));
        }

        return results;
    }

    /**
     * Returns one channel built from the cached iframe URL, titled with the cached name or "Main".
     * The result is empty for ids that have no cached iframe.
     */
    public static final List loadStreams(String str) {
        String streamUrl = iframeUrls.get(str);

        List result = streamUrl == null
                ? cq.l
                : pt.A(new ChannelInfo(streamUrl, (String) channelNames.get(str) != null ? (String) channelNames.get(str) : "Main", null, null, 60));
        return result;
    }

    // Lets checked exceptions pass through methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
