/*
 * StandInEvents: the stand-in for the live sports events' source (app.core.SportsStreamProvider,
 * read by EventosRepository) on api.sportsevents.example, served by stubs.StandIn. It holds its
 * own matches and answers as the app's code reads them:
 *   /api/common/bs?code=100&sportType=N&stream=true   protobuf: field 10 holds dictionary entries
 *                                                     (field 1), the one with id 100 names the version
 *   /sfver<6 hex of MD5 of {"sportType":N,"language":4}><version>/api/match/live?sportType=N&language=4
 *                                                     protobuf: field 10 holds the sport's matches
 *                                                     (field 1 each), finished ones too; a wrong
 *                                                     prefix or version is a 404
 *   /api/match/streams?sportType=N&matchId=M          JSON: the match's streams (id and slug are the
 *                                                     stream's start and end, in seconds)
 *   /api/match/stream?sportType=N&matchId=M[&start=S&end=E]  JSON: the HLS playlist of the match (of
 *                                                     that stream); 404 for a match without signal
 *   /hls/M/index.m3u8                                 the playlist itself
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StandInEvents {
    static final String HOST = "api.sportsevents.example";
    /** The version that the dictionary names; the live path must carry it. */
    static final String VERSION = "k7r2";
    static final int LIVE = 5, UPCOMING = 0, FINISHED = 10_000;

    /** id, sport type, title, league slug, status, start (minutes from now), streams. */
    static final Object[][] MATCHES = {
            {9101, 1, "Boca Juniors vs River Plate", "liga-profesional", LIVE, -30, 2},
            {9102, 1, "Real Madrid vs Barcelona", "la-liga", UPCOMING, 180, 1},
            {9103, 1, "Santos vs Palmeiras", "brasileirao", FINISHED, -200, 1},
            {9201, 2, "Lakers vs Celtics", "def", LIVE, -10, 0},
            {9301, 3, "Alcaraz vs Sinner", "atp-masters--final", UPCOMING, 60, 1},
    };

    private StandInEvents() {}

    static void handle(HttpExchange ex, String path, Map<String, List<String>> q) throws IOException {
        byte[] body = null;
        String type = "application/x-protobuf";
        int sport = q.containsKey("sportType") ? Integer.parseInt(q.get("sportType").get(0)) : -1;
        if (path.equals("/api/common/bs") && sport >= 0) {
            body = message(bytes(10, message(bytes(1, message(varint(1, 5), text(2, "x"))),
                    bytes(1, message(varint(1, 100), text(2, VERSION))))));
        } else if (path.equals(livePath(sport)) && "4".equals(first(q, "language"))) {
            List<byte[]> matches = new ArrayList<>();
            for (Object[] m : MATCHES) if ((int) m[1] == sport) matches.add(bytes(1, match(m)));
            body = message(bytes(10, message(matches.toArray(new byte[0][]))));
        } else {
            Object[] m = find(sport, first(q, "matchId"));
            type = "application/json";
            if (m != null && path.equals("/api/match/streams")) {
                StringBuilder json = new StringBuilder("{\"streams\":[");
                long start = startOf(m) / 1000;
                for (int i = 0; i < (int) m[6]; i++)
                    json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(start + i * 3600).append("\",\"slug\":\"")
                            .append(start + (i + 1) * 3600).append("\",\"name\":\"Señal ").append(i + 1).append("\"}");
                body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            } else if (m != null && path.equals("/api/match/stream") && (int) m[6] > 0) {
                body = ("{\"url\":\"https://" + HOST + "/hls/" + m[0] + "/index.m3u8\"}").getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/hls/\\d+/index\\.m3u8")) {
                type = "application/vnd.apple.mpegurl";
                body = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlive.m3u8\n".getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** The live path of a sport type: its version prefix is the MD5 of the query's parameters. */
    static String livePath(int sport) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5")
                    .digest(("{\"sportType\":" + sport + ",\"language\":4}").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return "/sfver" + hex.substring(0, 6) + VERSION + "/api/match/live";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long startOf(Object[] m) {
        return (System.currentTimeMillis() / 60_000 + (int) m[5]) * 60_000;
    }

    private static Object[] find(int sport, String id) {
        for (Object[] m : MATCHES) if ((int) m[1] == sport && String.valueOf(m[0]).equals(id)) return m;
        return null;
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A match: 1 id, 2 sport type, 3 start (ms), 4 status, 10 league logo, 30 home (name, logo), 30 away (logo), 150 league slug. */
    private static byte[] match(Object[] m) {
        String slug = (String) m[3];
        return message(varint(1, (int) m[0]), varint(2, (int) m[1]), varint(3, startOf(m)), varint(4, (int) m[4]),
                bytes(10, message(text(4, "leagues/" + slug + ".png"))),
                bytes(30, message(text(2, (String) m[2]), bytes(10, message(text(4, "teams/" + m[0] + "-home.png"))))),
                bytes(30, message(bytes(10, message(text(4, "teams/" + m[0] + "-away.png"))))),
                bytes(150, message(text(21, slug))));
    }

    // ------------------------------------------------------------ protobuf writing

    private static byte[] message(byte[]... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] f : fields) out.writeBytes(f);
        return out.toByteArray();
    }

    private static void writeVarint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7fL) != 0) {
            out.write((int) ((v & 0x7f) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    private static byte[] varint(int number, long value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeVarint(out, (long) number << 3);
        writeVarint(out, value);
        return out.toByteArray();
    }

    private static byte[] bytes(int number, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeVarint(out, ((long) number << 3) | 2);
        writeVarint(out, value.length);
        out.writeBytes(value);
        return out.toByteArray();
    }

    private static byte[] text(int number, String value) {
        return bytes(number, value.getBytes(StandardCharsets.UTF_8));
    }
}
