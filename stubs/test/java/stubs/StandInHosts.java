/*
 * StandInHosts: the video hosts of the stand-in (stubs.StandIn routes their host names here), each page in the shape
 * its extractor reads. One movie of TvProvider's Lumix API (LUMIX_MOVIE) lists one server of each, and AnimeFLV's
 * episodes name ok.ru (Moflix) and Streamtape servers. Ids are numbers (Streamtape's: an anime's slug and episode);
 * anything else is a 404.
 *   do7go.com        DoodLaExtractor: /e/ID names its /pass_md5/ID/TOKEN path, which answers the video's base link
 *   hlwish.com       HlWishExtractor: /e/ID with a one-line P.A.C.K.E.R.-packed player script naming its playlist
 *   streamruby.com   StreamrubyExtractor: /e/ID with a packed script whose file: entry is the video
 *   vimeos.net       VimeosExtractor: /e/ID with a packed script naming an /hls2/ playlist
 *   filemoon.sx      FilemoonExtractor (VidHide's kind): /e/ID with a packed `var links` script, a one-variant master;
 *                    LONG_FILEMOON's script goes on for 20,000 lines of player handlers (a few hundred KB packed)
 *   ok.ru            OkruExtractor: /videoembed/ID whose data-options hold the player's videos
 *   www.ok.ru        MoflixExtractor (AnimeFLV's ok.ru servers): POST /dk cmd=videoPlayerMetadata&mid=ID, the videos
 *   www.youtube.com  YouTubeExtractor: POST /youtubei/v1/player {videoId}, a playable answer with its HLS manifest
 *                    (YOUTUBE_FILE_ID's: a direct video file alone)
 *   voe.sx           VoeExtractor: /e/ID sends the browser on by script to the VOE mirror (thomasalthoughhear.com)
 *   streamtape.com, dokicloud.one, deporte-libre.click (la.movie's post 103)  hosts read in the WebView: /e/ID, a
 *                    page whose video element plays an HLS playlist (API_DOKICLOUD's: a script from /api/source/ID,
 *                    whose answer names it)
 *   waaw.to          WaawExtractor: /watch/ID holds the player frame /e/ID, whose video element plays an HLS playlist
 *   yadi.sk          app/core StreamProvider, kind 1 (Yandex Disk; la.movie's post 103): /i/ID, a page whose data names the
 *                    video's streams (MP4s by height, and the adaptive HLS one; MP4_ONLY_YANDEX's MP4s alone)
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInHosts {
    /** The Lumix movie that lists one server of each host, and the id its servers' pages go by. */
    static final int LUMIX_MOVIE = 14;
    static final String ID = "614";
    /** The one YouTube video held here (an id is 11 characters). */
    static final String YOUTUBE_ID = "standInLive";
    /** The YouTube video offered as a direct file alone, with no HLS manifest. */
    static final String YOUTUBE_FILE_ID = "standInFile";
    /** The Yandex Disk video offered as MP4s alone, with no adaptive stream. */
    static final String MP4_ONLY_YANDEX = "104";
    /** The Filemoon video whose packed player script is long. */
    static final String LONG_FILEMOON = "615";
    /** The Dokicloud video whose player asks the site's API for its playlist. */
    static final String API_DOKICLOUD = "616";

    private static final Gson GSON = new Gson();

    /** TvProvider's Lumix movie with a server of each host. */
    static Object lumixMovie() {
        String[][] servers = {
                {"https://doodstream.com/d/" + ID, "DoodStream"}, {"https://hlwish.com/e/" + ID, "HlWish"},
                {"https://streamruby.com/e/" + ID, "Streamruby"}, {"https://vimeos.net/e/" + ID, "Vimeos"},
                {"https://ok.ru/videoembed/" + ID, "Okru"}, {"https://www.youtube.com/watch?v=" + YOUTUBE_ID, "YouTube"},
                {"https://voe.sx/e/" + ID, "Voe"}, {"https://filemoon.sx/e/" + ID, "Filemoon"},
                {"https://dokicloud.one/e/" + ID, "Dokicloud"}, {"https://waaw.to/watch/" + ID, "Netu"},
        };
        List<Object> list = new ArrayList<>();
        for (String[] s : servers) list.add(map("url", s[0], "nombre", s[1], "idioma", "Latino", "calidad", "HD"));
        String img = "https://image.tmdb.org/t/p/original/" + LUMIX_MOVIE;
        return map("titulo", "Servidores", "poster_url", img + ".jpg", "backdrop_url", img + "-b.jpg", "servidores", list);
    }

    static Object answer(HttpExchange ex, String host, String path, Map<String, List<String>> q) throws IOException {
        Matcher e = Pattern.compile("/(e|watch|videoembed)/(\\d+)").matcher(path);
        String id = e.matches() ? e.group(2) : null;
        switch (host) {
            case "do7go.com": {
                if (id != null) return "<html><script>$.get('/pass_md5/" + id + "/tok" + id + "', function(d) { play(d); });</script></html>";
                Matcher md5 = Pattern.compile("/pass_md5/(\\d+)/tok\\1").matcher(path);
                return md5.matches() ? "https://do7go.com/stream/" + md5.group(1) + "/video" : null;
            }
            case "hlwish.com":
                return id == null ? null : "<html><script>" + pack("jwplayer(\"v\").setup({sources:[{file:\"https://hlwish.com/hls/" + id
                        + "/master.m3u8\"}]});") + "</script></html>";
            case "streamruby.com":
                return id == null ? null : "<html><script>" + pack("player.setup({file:\"https://streamruby.com/hls/" + id
                        + "/master.m3u8\"});") + "</script></html>";
            case "vimeos.net":
                return id == null ? null : "<html><script>" + pack("jwplayer(\"v\").setup({sources:[{file:\"https://vimeos.net/hls2/" + id
                        + "/master.m3u8\"}]});") + "</script></html>";
            case "filemoon.sx":
                if (id != null) {
                    String script = "var links={\"hls2\":\"https://filemoon.sx/stream/" + id + "/master.m3u8\"};";
                    if (id.equals(LONG_FILEMOON)) script += "\njwplayer().on(\"time\",function(){});".repeat(20_000);
                    return "<html><script>" + pack(script) + "</script></html>";
                }
                return path.matches("/stream/\\d+/master.m3u8") ? "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720\nindex-v1.m3u8\n" : null;
            case "ok.ru":
                return id == null ? null : "<html><div data-module=\"OKVideo\" data-options=\"{&quot;flashvars&quot;:{&quot;metadata&quot;:"
                        + "{&quot;videos&quot;:[{&quot;name&quot;:&quot;hd&quot;,&quot;url&quot;:&quot;https://ok.ru/stream/" + id
                        + "/hd.mp4&quot;}]}}}\"></div></html>";
            case "www.ok.ru": {
                Map<String, String> form = new LinkedHashMap<>();
                for (String pair : body(ex).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) form.put(kv[0], kv[1]);
                }
                String mid = form.getOrDefault("mid", "");
                if (!path.equals("/dk") || !"videoPlayerMetadata".equals(form.get("cmd")) || !mid.matches("\\d+")) return null;
                return map("videos", List.of(map("name", "sd", "url", "https://ok.ru/stream/" + mid + "/sd?sig=" + mid),
                        map("name", "hd", "url", "https://ok.ru/stream/" + mid + "/hd?sig=" + mid)));
            }
            case "www.youtube.com": {
                if (!path.equals("/youtubei/v1/player")) return null;
                String video = GSON.fromJson(body(ex), JsonObject.class).get("videoId").getAsString();
                if (video.equals(YOUTUBE_FILE_ID)) return map("playabilityStatus", map("status", "OK"), "streamingData",
                        map("formats", List.of(map("mimeType", "video/mp4", "url", "https://www.youtube.com/videoplayback?id=" + video))));
                return video.equals(YOUTUBE_ID)
                        ? map("playabilityStatus", map("status", "OK"),
                                "streamingData", map("hlsManifestUrl", "https://www.youtube.com/hls/" + video + "/index.m3u8"))
                        : map("playabilityStatus", map("status", "ERROR", "reason", "Video unavailable"));
            }
            case "voe.sx":
                return id == null ? null : "<html><script>window.location.href = 'https://thomasalthoughhear.com/e/" + id + "';</script></html>";
            case "streamtape.com":
                if (id == null && path.matches("/e/[a-z-]+\\d+")) id = path.substring(3);
            case "dokicloud.one":
                if (host.equals("dokicloud.one") && path.equals("/api/source/" + API_DOKICLOUD))
                    return map("file", "https://dokicloud.one/hls/" + API_DOKICLOUD + "/master.m3u8");
                if (host.equals("dokicloud.one") && API_DOKICLOUD.equals(id))
                    return "<html><head></head><body><script src=\"/api/source/" + id + "\"></script></body></html>";
            case "deporte-libre.click":
                return id == null ? null : "<html><head></head><body><video src=\"https://" + host + "/hls/" + id + "/master.m3u8\"></video></body></html>";
            case "waaw.to":
                if (id == null) return null;
                return path.startsWith("/watch/") ? "<html><head></head><body><iframe src=\"/e/" + id + "\"></iframe></body></html>"
                        : "<html><head></head><body><video src=\"https://waaw.to/hls/" + id + "/master.m3u8\"></video></body></html>";
            case "yadi.sk": {
                Matcher i = Pattern.compile("/i/(\\d+)").matcher(path);
                if (!i.matches()) return null;
                String v = "https://yadi.sk/video/" + i.group(1);
                List<Object> videos = new ArrayList<>(List.of(map("dimension", "360p", "url", v + "/360.mp4", "size", map("width", 640, "height", 360)),
                        map("dimension", "720p", "url", v + "/720.mp4", "size", map("width", 1280, "height", 720))));
                if (!i.group(1).equals(MP4_ONLY_YANDEX)) videos.add(map("dimension", "adaptive", "url", v + "/master.m3u8"));
                Object streams = map("videos", videos);
                return "<html><body><script>var video = {\"videoStreams\":" + GSON.toJson(streams) + "};</script></body></html>";
            }
            default:
                return null;
        }
    }

    /** The script packed as Dean Edwards' P.A.C.K.E.R. does: each word an index (base 36) into the word list. */
    static String pack(String js) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("\\b\\w+\\b").matcher(js);
        StringBuilder p = new StringBuilder();
        while (m.find()) {
            int i = words.indexOf(m.group());
            if (i < 0) { i = words.size(); words.add(m.group()); }
            m.appendReplacement(p, Integer.toString(i, 36));
        }
        m.appendTail(p);
        return "eval(function(p,a,c,k,e,d){while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+c.toString(a)+'\\\\b','g'),k[c]);return p}('"
                + p + "',36," + words.size() + ",'" + String.join("|", words) + "'.split('|')))";
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
