/*
 * StandInSubtitles: the stand-in for the subtitles service that SubtitleSearchApi asks
 * (rest.opensubtitles.org), routed here by stubs.StandIn. It holds its own few subtitles and answers
 *   GET /search/query-Q[/season-S/episode-E]  the JSON list of the subtitles whose title contains Q (and, when
 *                                             asked, of that season and episode); a miss is an empty list
 *   GET /download/ID.gz                       the subtitle file ID, gzipped as the service serves its files
 * Unknown paths and ids are a 404.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class StandInSubtitles {
    private StandInSubtitles() {
    }

    static final String HOST = "rest.opensubtitles.org";

    /** id, title, season, episode, language id, language name, format, text. */
    static final Object[][] SUBTITLES = {
            {"9001", "Duna", 0, 0, "spa", "Spanish", "srt", "1\n00:00:01,000 --> 00:00:04,000\nEl durmiente debe despertar.\n"},
            {"9002", "Duna", 0, 0, "eng", "English", "srt", "1\n00:00:01,000 --> 00:00:04,000\nThe sleeper must awaken.\n"},
            {"9003", "Dark", 1, 1, "spa", "Spanish", "srt", "1\n00:00:02,000 --> 00:00:05,000\nTodo está conectado.\n"},
    };

    /** Answers one request of the service. */
    static void serve(HttpExchange ex, String path) throws IOException {
        Object[] file = path.matches("/download/\\d+\\.gz") ? byId(path.substring("/download/".length(), path.length() - 3)) : null;
        byte[] body = path.startsWith("/search/") ? new Gson().toJson(search(path.substring("/search/".length()))).getBytes(StandardCharsets.UTF_8)
                : file != null ? gzip((String) file[7]) : null;
        ex.getResponseHeaders().set("Content-Type", file != null ? "application/gzip" : "application/json");
        if (body == null) body = "[]".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(path.startsWith("/search/") || file != null ? 200 : 404, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static List<Object> search(String params) {
        Map<String, String> asked = new LinkedHashMap<>();
        for (String segment : params.split("/")) {
            int dash = segment.indexOf('-');
            if (dash > 0) asked.put(segment.substring(0, dash), URLDecoder.decode(segment.substring(dash + 1), StandardCharsets.UTF_8));
        }
        String query = asked.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        if (query.isEmpty()) return found;
        for (Object[] s : SUBTITLES) {
            if (!((String) s[1]).toLowerCase(Locale.ROOT).contains(query)) continue;
            if (asked.containsKey("season") && !asked.get("season").equals(String.valueOf(s[2]))) continue;
            if (asked.containsKey("episode") && !asked.get("episode").equals(String.valueOf(s[3]))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("IDSubtitleFile", s[0]);
            m.put("SubFileName", s[1] + "." + s[4] + "." + s[6]);
            m.put("SubFormat", s[6]);
            m.put("SubLanguageID", s[4]);
            m.put("LanguageName", s[5]);
            m.put("MovieName", s[1]);
            m.put("MovieReleaseName", s[1]);
            m.put("SeriesSeason", String.valueOf(s[2]));
            m.put("SeriesEpisode", String.valueOf(s[3]));
            m.put("SubDownloadsCnt", "1");
            m.put("SubDownloadLink", "https://" + HOST + "/download/" + s[0] + ".gz");
            m.put("QueryCached", 1);
            m.put("Score", 1.0);
            found.add(m);
        }
        return found;
    }

    private static Object[] byId(String id) {
        for (Object[] s : SUBTITLES) if (s[0].equals(id)) return s;
        return null;
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
