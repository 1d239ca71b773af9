/*
 * StandIn: the stand-in for the providers' sites on this machine (tests and local runs; no machine
 * here reaches the internet). One HTTPS server on 127.0.0.1:443 (-Dstubs.addr, -Dstubs.port to change) with its
 * own self-signed certificate, made with keytool on first start into target/stubs/standin.p12
 * (password "changeit"; -Dstubs.keystore to change). It answers by Host header, from the catalogue
 * held below, in the shape each provider parses: list pages are paged, a search filters by the
 * query, a detail answers the id asked for and an unknown id is a 404.
 *   la.movie               LaMovieProvider: home page with fastApi, /wp-api/v2/... listing, single, episodes, player
 *   goodstream.one         GoodstreamExtractor: /e/ID embed page with the player's sources
 *   dhtpre.com             VidHideExtractor: /e/ID page with a P.A.C.K.E.R.-packed player script, its master playlist
 *   api.streamhub.example  SuperStreamProvider: /api/... JSON, only with the session cookie
 *   thomasalthoughhear.com VoeExtractor's mirror (voe.sx sends the browser here; SuperStream names it): /e/ID page
 *                          whose video element plays /hls/ID/master.m3u8, served as StandInPlayer's playlist
 *   flixlatam.com          FixLatamProvider (/pelicula/page/N/, /pelicula/slug/) and FlixLatamProvider (/peliculas,
 *                          /series, /generos/g, /?s=q, /pelicula/slug, /player/slug): HTML pages
 *   streamtv.example       TvProvider: RSA public key, AES key, the AES-encrypted channel list and stream URLs
 *                          (only with an X-Signature that decrypts to the current AES key), channel details
 *   movies.streamtv.example TvProvider's Lumix API: /api/movies, /api/series, their details, a season's episodes
 *   api.ppv.st             DefaultProvider ("EVENTOS 3"): /api/streams, the events grouped by category (JSON)
 *   ppv.st                 DefaultProvider's event iframes: /embed/NAME, a player page naming its HLS playlist
 *   www3.animeflv.net      AnimeFLVProvider: /browse (page, genre[], type[]=movie, q), /anime/SLUG, /ver/SLUG-N (HTML)
 *   animeflv-api.example   AnimeFLVProvider's episode API: /api/anime/SLUG (JSON)
 *   backend-portal.example, session-api.example  the app's update and account servers (StandInAccount)
 *   client.hola.org        the proxy service's API, and a local tunnel as its proxies (StandInProxy)
 *   video hosts            each extractor's pages (StandInHosts.java), listed by a Lumix movie and AnimeFLV's episodes
 *   api.sportsevents.example  EventosRepository's events source (SportsStreamProvider): see StandInEvents
 *   app/core's providers   pelisflix1.link (PelisflixProvider), Canela's config host (VodProvider): StandInCatalogs.java
 *   www.xvideos.es         AnyMovieProvider ("ADULTOS"): a small neutral catalogue, see StandInAdult.java
 * Runs point the hosts at it with -Djdk.net.hosts.file=stubs/hosts and trust its certificate with
 * -Djavax.net.ssl.trustStore=target/stubs/standin.p12 -Djavax.net.ssl.trustStorePassword=changeit
 * (see surefire's argLine in pom.xml). Start it by hand: see the README.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn {
    static final String PASSWORD = "changeit";
    static final String HOSTS = hosts();
    private static final Gson GSON = new Gson();
    private static HttpsServer server;

    /** The session cookie the streamhub stand-in asks for. */
    public static final String SESSION_COOKIE = "sid=standin";

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("StandIn listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static synchronized void start() throws Exception {
        if (server != null) return;
        File ks = new File(System.getProperty("stubs.keystore", "target/stubs/standin.p12"));
        KeyStore store = ks.exists() ? load(ks) : null;
        if (store == null || !coversHosts(store)) {
            ks.delete();
            makeKeystore(ks);
            store = load(ks);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.getInteger("stubs.port", 443);
        // Each Robolectric sandbox loads this class anew; a system property (one per JVM) tells
        // whether this JVM already serves.
        if (System.getProperty("stubs.running") != null) return;
        // Another JVM on this machine (another checkout's test run) may hold the port: wait for it.
        for (long end = System.currentTimeMillis() + 300_000; ; Thread.sleep(500)) {
            try {
                server = HttpsServer.create(new InetSocketAddress(System.getProperty("stubs.addr", "127.0.0.1"), port), 0);
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        System.setProperty("stubs.running", "true");
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandIn::handle);
        server.start();
    }

    /** The host names of the hosts file that points them at this machine (stubs/hosts), which the certificate names. */
    private static String hosts() {
        try {
            StringBuilder names = new StringBuilder("localhost");
            for (String line : java.nio.file.Files.readAllLines(new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts")).toPath())) {
                String[] f = line.trim().split("\\s+");
                if (f.length > 1 && !line.startsWith("#") && !f[1].equals("localhost")) names.append(',').append(f[1]);
            }
            return names.toString();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static KeyStore load(File ks) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ks)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    /** Whether the certificate names every host served here (a keystore from before a host was added doesn't). */
    private static boolean coversHosts(KeyStore store) throws Exception {
        StringBuilder names = new StringBuilder();
        for (List<?> san : ((X509Certificate) store.getCertificate("standin")).getSubjectAlternativeNames())
            names.append(san.get(1)).append(',');
        for (String h : HOSTS.split(",")) if (!names.toString().contains(h + ",")) return false;
        return true;
    }

    private static void makeKeystore(File ks) throws Exception {
        ks.getParentFile().mkdirs();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : HOSTS.split(",")) san.append(",dns:").append(h);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=standin", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
    }

    // ---------------------------------------------------------------- routing

    private static void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
        Object body;
        try {
            switch (host) {
                case "la.movie": body = laMovie(path, q); break;
                case StandInSubtitles.HOST: StandInSubtitles.serve(ex, path); return;
                case "api.streamhub.example":
                    if (!SESSION_COOKIE.equals(ex.getRequestHeaders().getFirst("Cookie"))) { send(ex, 401, "{\"error\":\"no session\"}"); return; }
                    body = streamHub(path, q);
                    break;
                case "goodstream.one":
                    body = path.matches("/e/\\d+") ? "<html><script>jwplayer('v').setup({sources: [{file:\"https://goodstream.one/hls/"
                            + path.substring(3) + "/master.m3u8\"}]});</script></html>" : StandInPlayer.playlist(path);
                    break;
                case "dhtpre.com": body = vidHide(path); break;
                case "thomasalthoughhear.com": // the VOE mirror: the embed page's video plays the id's playlist
                    body = path.matches("/e/\\w+") ? "<html><body><video src=\"https://thomasalthoughhear.com/hls/" + path.substring(3)
                            + "/master.m3u8\"></video></body></html>" : StandInPlayer.playlist(path);
                    break;
                case "flixlatam.com": body = flixLatam(path, q); break;
                case "streamtv.example":
                    if (path.equals("/canales/STIX_V2/app.php") && !signed(ex.getRequestHeaders().getFirst("X-Signature"))) {
                        send(ex, 403, "{\"error\":\"bad signature\"}");
                        return;
                    }
                    body = streamTv(path, q);
                    break;
                case "movies.streamtv.example": body = lumix(path, q); break;
                case "api.ppv.st": body = path.equals("/api/streams") ? ppvStreams() : null; break;
                case "ppv.st": body = ppvEmbed(path); break;
                case "www3.animeflv.net": body = animeFlv(path, q); break;
                case "animeflv-api.example": body = animeApi(path); break;
                case "backend-portal.example": case "session-api.example": StandInAccount.handle(ex, host, path); return;
                case "client.hola.org": StandInProxy.handle(ex, path, q); return;
                case "yadi.sk": // Yandex Disk, a video host too
                case "do7go.com": case "hlwish.com": case "streamruby.com": case "vimeos.net": case "filemoon.sx": case "ok.ru": case "www.ok.ru": case "www.youtube.com": case "voe.sx": case "streamtape.com": case "dokicloud.one": case "deporte-libre.click": case "waaw.to": // the video hosts (StandInHosts.java)
                    body = StandInHosts.answer(ex, host, path, q);
                    break;
                case StandInEvents.HOST: StandInEvents.handle(ex, path, q); return;
                case "pelisflix1.link": body = StandInCatalogs.pelisflix(path, q); break;
                case "config-service-cdn.cms.api.canela.tv": body = StandInCatalogs.canela(path, q); break;
                case StandInAdult.HOST: StandInAdult.handle(ex, path); return;
                default: body = null;
            }
        } catch (RuntimeException e) {
            body = null;
        }
        if (ex.getRequestMethod().equals("HEAD")) { ex.sendResponseHeaders(body == null ? 404 : 200, -1); ex.close(); }
        else if (body == null) send(ex, 404, "{\"error\":true}");
        else send(ex, 200, body instanceof String ? (String) body : GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text.startsWith("<") ? "text/html" : "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.computeIfAbsent(dec(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? dec(kv[1]) : "");
        }
        return q;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String one(Map<String, List<String>> q, String key, String def) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? def : v.get(0);
    }

    private static int num(Map<String, List<String>> q, String key, int def) {
        return Integer.parseInt(one(q, key, String.valueOf(def)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of the list, pages counted from 1. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(t);
        return out;
    }

    // ---------------------------------------------------------------- la.movie

    /** The API path the home page announces; the provider's code names /wp-api/v1. */
    static final String LA_API = "/wp-api/v2";

    /** _id, slug, title, genre id, type. */
    static final Object[][] LA_POSTS = {
            {101L, "duna", "Duna", 131, "movies"},
            {102L, "tiburon", "Tiburón", 96, "movies"},
            {103L, "toy-story", "Toy Story", 520, "movies"},
            {201L, "dark", "Dark", 131, "tvshows"},
            {202L, "la-casa", "La casa", 180, "tvshows"},
    };
    /** Episodes of show 201: season, episode number; show 202 has one season of one episode. */
    static final int[][] LA_EPISODES = {{1, 1}, {1, 2}, {1, 3}, {2, 1}};

    private static Object laMovie(String path, Map<String, List<String>> q) {
        if (path.equals("/")) return "<html><script>var cfg = {fastApi: 'https://la.movie" + LA_API + "/'};</script></html>";
        if (!path.startsWith(LA_API + "/")) return null;
        String api = path.substring(LA_API.length());
        switch (api) {
            case "/listing/movies":
            case "/listing/tvshows": {
                String type = api.endsWith("movies") ? "movies" : "tvshows";
                String f = one(q, "filter", "");
                List<Object[]> all = filter(List.of(LA_POSTS), p -> p[4].equals(type)
                        && (f.isEmpty() || f.equals("{\"genres\":[" + p[3] + "]}")));
                int page = num(q, "page", 1), size = num(q, "postsPerPage", 20);
                List<Object> posts = new ArrayList<>();
                for (Object[] p : page(all, page, size)) posts.add(laPost(p));
                int last = Math.max(1, (all.size() + size - 1) / size);
                return map("error", false, "data", map("posts", posts,
                        "pagination", map("current_page", page, "last_page", last, "total", all.size())));
            }
            case "/single/movies":
            case "/single/tvshows": {
                String type = api.endsWith("movies") ? "movies" : "tvshows";
                for (Object[] p : LA_POSTS)
                    if (p[1].equals(one(q, "slug", "")) && p[4].equals(type)) return map("error", false, "data", laPost(p));
                return null;
            }
            case "/single/episodes/list": {
                long id = Long.parseLong(one(q, "_id", "0"));
                int[][] eps = id == 201 ? LA_EPISODES : id == 202 ? new int[][]{{1, 1}} : null;
                if (eps == null) return null;
                int season = num(q, "season", 1), page = num(q, "page", 1);
                List<Object> seasons = new ArrayList<>();
                List<Object> inSeason = new ArrayList<>();
                for (int[] e : eps) {
                    if (!seasons.contains(String.valueOf(e[0]))) seasons.add(String.valueOf(e[0]));
                    if (e[0] == season) inSeason.add(map("_id", id * 100 + e[0] * 10 + e[1],
                            "title", "Episodio " + e[1], "slug", "ep-" + id + "-" + e[0] + "x" + e[1],
                            "still_path", "/s" + e[1] + ".jpg", "season_number", e[0], "episode_number", e[1]));
                }
                int size = 2;
                return map("error", false, "data", map("posts", page(inSeason, page, size), "seasons", seasons,
                        "pagination", map("current_page", page, "last_page", Math.max(1, (inSeason.size() + size - 1) / size))));
            }
            case "/player": {
                String id = one(q, "postId", "");
                if (!id.matches("\\d+") || !laHolds(Long.parseLong(id))) return null;
                List<Object> embeds = new ArrayList<>(List.of(map("url", "https://goodstream.one/e/" + id, "server", "goodstream", "lang", "Latino", "quality", "1080p"),
                        map("url", "https://dhtpre.com/e/" + id, "server", "vidhide")));
                if (id.equals("103")) embeds.add(map("url", "https://deporte-libre.click/e/" + id, "server", "deportelibre")); // read in the WebView
                if (id.equals("103")) embeds.add(map("url", "https://yadi.sk/i/" + id, "server", "yandex"));
                return map("error", false, "data", map(
                        "embeds", embeds,
                        "downloads", List.of(map("url", "https://la.movie/d/" + id, "server", "mega"))));
            }
            default:
                return null;
        }
    }

    /** Whether the post id is a movie's or an episode's that la.movie holds (what /player plays). */
    private static boolean laHolds(long id) {
        for (Object[] p : LA_POSTS) if (p[4].equals("movies") && (long) p[0] == id) return true;
        for (int[] e : LA_EPISODES) if (id == 201 * 100 + e[0] * 10 + e[1]) return true;
        return id == 202 * 100 + 11;
    }

    private static Map<String, Object> laPost(Object[] p) {
        return map("_id", p[0], "title", p[2], "overview", "Sinopsis de " + p[2], "slug", p[1],
                "images", map("poster", "/" + p[1] + ".jpg", "backdrop", "/" + p[1] + "-b.jpg"),
                "rating", "7.5", "release_date", "2020-01-01", "type", p[4]);
    }

    // ---------------------------------------------------------------- dhtpre.com

    private static String vidHide(String path) {
        if (path.matches("/e/\\d+"))
            return "<html><body><script>eval(function(p,a,c,k,e,d){while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+c.toString(a)+'\\\\b','g'),k[c]);return p}"
                    + "('0 1={\"2\":\"3://4.5/6/" + path.substring(3) + "/7.8\"}',36,9,'var|links|hls2|https|dhtpre|com|stream|master|m3u8'.split('|'),0,{}))</script></body></html>";
        if (path.matches("/stream/\\d+/master.m3u8"))
            return "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720\nindex-v1.m3u8\n";
        return null;
    }

    // ---------------------------------------------------------------- flixlatam.com

    /** slug, title, kind (pelicula or serie), genre. */
    static final String[][] FLIX = {
            {"coco", "Coco", "pelicula", "animacion"}, {"up", "Up", "pelicula", "animacion"},
            {"soul", "Soul", "pelicula", "drama"}, {"narcos", "Narcos", "serie", "crimen"},
    };

    private static Object flixLatam(String path, Map<String, List<String>> q) {
        String[] parts = path.split("/");
        int page = num(q, "page", 1);
        if (parts.length == 4 && parts[1].equals("pelicula") && parts[2].equals("page")) // FixLatamProvider's list pages
            return flixItems("<div id=\"archive-content\" class=\"animation-2 items full\">",
                    filter(List.of(FLIX), m -> m[2].equals("pelicula")), Integer.parseInt(parts[3]));
        if (path.equals("/peliculas") || path.equals("/series"))
            return flixItems("<div class=\"items\">", filter(List.of(FLIX), m -> path.startsWith("/" + m[2])), page);
        if (parts.length == 3 && parts[1].equals("generos"))
            return flixItems("<header><h1>" + parts[2].toUpperCase() + "</h1></header><div class=\"items\">",
                    filter(List.of(FLIX), m -> m[3].equals(parts[2])), page);
        if (path.equals("/") && q.containsKey("s")) {
            String text = one(q, "s", "").toLowerCase();
            return flixItems("<div class=\"items\">", filter(List.of(FLIX), m -> m[1].toLowerCase().contains(text)), 1);
        }
        if (parts.length == 3 && parts[1].equals("player")) // the player frame: no dataLink script here
            return "<html><body><p>" + parts[2] + "</p></body></html>";
        if (parts.length == 3)
            for (String[] m : FLIX)
                if (m[2].equals(parts[1]) && m[0].equals(parts[2]))
                    return "<html><body><div class=\"sheader\"><div class=\"poster\"><img src=\"https://flixlatam.com/img/" + m[0]
                            + ".jpg\"></div><div class=\"data\"><h1>" + m[1] + "</h1></div></div>"
                            + "<div class=\"sgeneros\"><a href=\"https://flixlatam.com/generos/" + m[3] + "/\">" + m[3] + "</a></div>"
                            + "<div class=\"srating\"><span class=\"rating-value\">TMDb 7.9/10</span></div>"
                            + "<div id=\"info\" class=\"sbox\"><div class=\"wp-content\"><p>Sinopsis de " + m[1] + "</p></div></div>"
                            + "<ul id=\"playerOptions\"><li><span class=\"title\">Opción 1</span></li></ul>"
                            + "<div class=\"dooplay_player\"><iframe src=\"/player/" + m[0] + "\"></iframe></div></body></html>";
        return null;
    }

    /** A list page of the given items (2 a page), or a 404 past the last page. */
    private static String flixItems(String open, List<String[]> all, int page) {
        List<String[]> items = page(all, page, 2);
        if (items.isEmpty() && page > 1) return null;
        StringBuilder html = new StringBuilder("<html><body>").append(open);
        for (String[] m : items)
            html.append("<article class=\"item movies\"><div class=\"poster\"><img ").append(m[0].equals("narcos") ? "data-src" : "src") // Narcos' image loads lazily
                    .append("=\"https://flixlatam.com/img/").append(m[0])
                    .append(".jpg\"></div><div class=\"data\"><h3><a href=\"https://flixlatam.com/").append(m[2]).append('/')
                    .append(m[0]).append("/\">").append(m[1]).append("</a></h3></div></article>");
        return html.append("</div></body></html>").toString();
    }

    // ---------------------------------------------------------------- api.streamhub.example

    /** id, title, type ("movie" or "serie"). */
    static final String[][] HUB = {
            {"m1", "Matrix", "movie"}, {"m2", "Alien", "movie"}, {"m3", "Amelie", "movie"},
            {"serie-s1", "Lost", "serie"}, {"serie-s2", "Friends", "serie"},
    };

    private static Object streamHub(String path, Map<String, List<String>> q) {
        if (!path.startsWith("/api/")) return null;
        String id = one(q, "id", "");
        switch (path.substring(5)) {
            case "home":
                return hubItems("movie", 1, 20);
            case "peliculas/movies":
                return hubItems("movie", num(q, "page", 1), 2);
            case "peliculas/categories":
                return List.of(map("name", "Acción", "type", "movie", "items", hubItems("movie", 1, 20)),
                        map("name", "Series", "type", "serie", "items", hubItems("serie", 1, 20)));
            case "peliculas/get_movie_details":
                for (Map<String, Object> m : hubItems("movie", 1, 20)) if (m.get("id").equals(id)) return m;
                return null;
            case "peliculas/get_movie_video":
            case "series/url": { // a movie's id, or an episode's (SEASON-eN of a show's season)
                boolean held = false;
                for (String[] h : HUB)
                    held |= path.endsWith("get_movie_video") ? h[2].equals("movie") && h[0].equals(id)
                            : h[2].equals("serie") && id.matches(h[0].replace("serie-", "") + "-e[12]");
                return held ? map("url", "https%3A%2F%2Fcdn.streamhub.example%2F" + id + ".m3u8") : null;
            }
            case "series/series": {
                List<Map<String, Object>> all = hubItems("serie", num(q, "page", 1), 20);
                for (Map<String, Object> s : all)
                    s.put("seasons", List.of(map("id", s.get("id") + "-1", "number", 1, "last_episode", 2)));
                return all;
            }
            case "series/get_tvshows":
                for (Map<String, Object> m : hubItems("serie", 1, 20)) if (m.get("id").equals(id)) return m;
                return null;
            case "series/get_episodes_by_season": {
                List<Object> eps = new ArrayList<>();
                for (String season : q.getOrDefault("tvShowId", List.of()))
                    for (Map<String, Object> m : hubItems("serie", 1, 20))
                        if (m.get("id").toString().endsWith("-" + season))
                            for (int n = 1; n <= 2; n++)
                                eps.add(map("id", season + "-e" + n, "number", n, "title", "Capítulo " + n, "poster", ""));
                return map("episodes", eps);
            }
            case "search": {
                String name = one(q, "name", "").replace('+', ' ').toLowerCase();
                List<Object> hits = new ArrayList<>();
                for (String[] h : HUB)
                    if (!name.isBlank() && h[1].toLowerCase().contains(name))
                        hits.add(map("id", h[0], "title", h[1], "overview", "", "poster", "", "quality", "HD", "tipe", h[2]));
                return page(hits, num(q, "page", 1), 20);
            }
            default:
                return null;
        }
    }

    private static List<Map<String, Object>> hubItems(String type, int page, int size) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] h : page(filter(List.of(HUB), h -> h[2].equals(type)), page, size))
            out.add(map("id", h[0], "title", h[1], "poster", "https://cdn.streamhub.example/" + h[0] + ".jpg",
                    "overview", "Sinopsis de " + h[1], "duracion", "1h 30m", "runtime", "45m", "quality", "HD",
                    "banner", "", "trailer", "", "rating", "8.1", "released", "2001"));
        return out;
    }

    // ---------------------------------------------------------------- streamtv.example

    /** The stand-in's RSA key pair: clients encrypt the AES key with its public half (X-Signature). */
    private static final KeyPair TV_RSA = rsa();

    /** The AES key handed out (32 bytes); -Dstubs.streamtv.key (or the property set at run time) changes it. */
    static String tvKey() { return System.getProperty("stubs.streamtv.key", "standin-streamtv-aes-key-0123456"); }

    /**
     * Category, then id ("tv-" and a key, the form the app's live-channel rules read), name and stream link of each
     * channel; "Deportes" holds 30, more than one page;
     * "Playboy TV" is adult by EventosRepository's rule, so the TV player asks for the PIN before it.
     */
    static final Map<String, List<String[]>> CHANNELS = new LinkedHashMap<>();
    static {
        CHANNELS.put("Noticias", List.of(new String[]{"tv-n1", "Noticias 24", "https://goodstream.one/e/501"},
                new String[]{"tv-n2", "Canal del Tiempo", "https://goodstream.one/e/502"},
                new String[]{"tv-n3", "Playboy TV", "https://goodstream.one/e/503"}));
        List<String[]> sports = new ArrayList<>();
        for (int i = 1; i <= 30; i++) sports.add(new String[]{"tv-d" + i, "Deportes " + i, "https://dhtpre.com/e/" + (700 + i)});
        CHANNELS.put("Deportes", sports);
        CHANNELS.put("Vacía", List.of());
    }

    private static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Whether the signature is the current AES key, RSA-encrypted with the stand-in's public key. */
    private static boolean signed(String signature) {
        if (signature == null) return false;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, TV_RSA.getPrivate());
            byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(signature));
            return Arrays.equals(key, tvKey().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    /** Base64 of a random 16-byte IV followed by the AES/CBC ciphertext of the text, under the current key. */
    private static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tvKey().getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            byte[] data = aes.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + data.length);
            System.arraycopy(data, 0, out, 16, data.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static Object streamTv(String path, Map<String, List<String>> q) {
        String id = one(q, "id", "");
        switch (path) {
            case "/SECURE/public_key.pem":
                return "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.UTF_8))
                        .encodeToString(TV_RSA.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n";
            case "/SECURE/firma.php":
                return tvKey() + "\n";
            case "/canales/STIX_V2/app.php": { // the channel list, or one channel's stream link
                Map<String, Object> list = new LinkedHashMap<>();
                for (Map.Entry<String, List<String[]>> c : CHANNELS.entrySet()) {
                    List<Object> row = new ArrayList<>();
                    for (String[] ch : c.getValue()) {
                        if (ch[0].equals(id)) return encrypt(ch[2]);
                        String key = ch[0].substring(3); // the images are named by the key
                        row.add(key.startsWith("n") ? map("id", ch[0], "nombre", ch[1], "posterUrl", "https://streamtv.example/img/" + key + ".png")
                                : map("id", ch[0], "nombre", ch[1], "logoUrl", "https://streamtv.example/logo/" + key + ".png"));
                    }
                    list.put(c.getKey(), row);
                }
                return id.isEmpty() ? encrypt(GSON.toJson(list)) : null;
            }
            case "/canales/STIX_V2/get_detalles.php":
                for (List<String[]> c : CHANNELS.values())
                    for (String[] ch : c)
                        if (ch[0].equals(id)) return map("nombre", ch[1], "banner", "https://streamtv.example/banner/" + ch[0].substring(3) + ".jpg");
                return null;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- movies.streamtv.example

    /** id, title, kind ("movies" or "series"); series hold seasons 1 and 2 of two episodes each. */
    static final Object[][] LUMIX = {
            {11, "Ciudad de Dios", "movies"}, {12, "Roma", "movies"}, {13, "Relatos salvajes", "movies"},
            {StandInHosts.LUMIX_MOVIE, "Servidores", "movies"},
            {21, "La casa de papel", "series"}, {22, "Club de cuervos", "series"},
    };

    private static Object lumix(String path, Map<String, List<String>> q) {
        String[] p = path.split("/");
        if (p.length < 3 || !p[1].equals("api") || !(p[2].equals("movies") || p[2].equals("series"))) return null;
        String kind = p[2];
        if (p.length == 3) { // a list page, 2 a page
            List<Object> items = new ArrayList<>();
            for (Object[] m : page(filter(List.of(LUMIX), m -> m[2].equals(kind)), num(q, "page", 1), 2))
                items.add(map("id", m[0], "titulo", m[1], "poster_url", "https://image.tmdb.org/t/p/original/" + m[0] + ".jpg"));
            return items;
        }
        for (Object[] m : LUMIX) {
            if (!m[2].equals(kind) || !String.valueOf(m[0]).equals(p[3])) continue;
            String img = "https://image.tmdb.org/t/p/original/" + m[0];
            if (p.length == 4 && m[0].equals(StandInHosts.LUMIX_MOVIE)) return StandInHosts.lumixMovie();
            if (p.length == 4 && kind.equals("movies"))
                return map("titulo", m[1], "poster_url", img + ".jpg", "backdrop_url", img + "-b.jpg", "servidores", List.of(
                        map("url", "https://goodstream.one/e/" + (600 + (int) m[0]), "nombre", "Goodstream", "idioma", "Latino", "calidad", "1080p"),
                        map("url", "https://dhtpre.com/e/" + (600 + (int) m[0]), "nombre", "VidHide", "idioma", "Castellano")));
            if (p.length == 4)
                return map("titulo", m[1], "poster_url", img + ".jpg", "banner_url", img + "-b.jpg", "descripcion", "Sinopsis de " + m[1],
                        "rating", 8.2, "release_date", "2017-05-02", "temporadas", List.of(map("number", 1), map("number", 2)));
            if (p.length == 6 && p[4].equals("season") && p[5].matches("[12]")) {
                List<Object> eps = new ArrayList<>();
                for (int n = 1; n <= 2; n++) {
                    int epId = (int) m[0] * 100 + Integer.parseInt(p[5]) * 10 + n;
                    eps.add(map("id", epId, "number", n, "titulo", n == 1 ? "Episodio piloto" : "", "imagen", img + "-" + epId + ".jpg",
                            "servidores", List.of(map("url", "https://goodstream.one/e/" + epId, "nombre", "Goodstream", "idioma", "Latino"))));
                }
                return map("episodios", eps);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- api.ppv.st, ppv.st

    /** category, id, name, uri_name, always_live (1) or starts in N seconds and ends two hours later; "sin-senal" has an iframe without a playlist. */
    static final Object[][] PPV = {
            {"Basketball", 31, "Lakers vs Celtics", "lakers-celtics", 3600},
            {"Football", 41, "Boca vs River", "boca-river", -600}, {"Football", 42, "Canal 24/7", "canal-24-7", 1},
            {"Football", 43, "Sin nombre", "", 0}, {"Tennis", 51, "Sin señal", "sin-senal", -60},
            {"Tennis", 52, "Final de ayer", "final-de-ayer", -86400},
    };

    private static Object ppvStreams() {
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        long now = System.currentTimeMillis() / 1000;
        for (Object[] e : PPV) {
            int t = (int) e[4];
            byCategory.computeIfAbsent((String) e[0], k -> new ArrayList<>()).add(map("id", e[1], "name", e[2], "uri_name", e[3],
                    "poster", "https://ppv.st/posters/" + e[1] + ".png", "iframe", "https://ppv.st/embed/" + e[3],
                    "starts_at", t == 1 ? 0 : now + t, "ends_at", t == 1 ? 0 : now + t + 7200, "always_live", t == 1 ? 1 : 0));
        }
        List<Object> categories = new ArrayList<>();
        byCategory.forEach((c, streams) -> categories.add(map("category", c, "streams", streams)));
        return map("success", true, "streams", categories);
    }

    private static Object ppvEmbed(String path) {
        if (!path.startsWith("/embed/")) return null;
        String name = path.substring(7);
        for (Object[] e : PPV)
            if (e[3].equals(name) && !name.isEmpty())
                return name.equals("sin-senal") ? "<html><body>Evento no disponible</body></html>"
                        : "<html><script>var player = new Clappr.Player({source: \"https://ppv.st/hls/" + name + "/index.m3u8\"});</script></html>";
        return null;
    }

    // ---------------------------------------------------------------- www3.animeflv.net, animeflv-api.example

    /** slug, title, type, genres, episodes; a browse page holds 2. */
    static final Object[][] ANIME = {
            {"one-piece", "One Piece", "tv", "accion,comedia", 3}, {"dr-stone", "Dr. Stone", "tv", "ciencia-ficcion", 2},
            {"kimi-no-na-wa", "Kimi no Na wa", "movie", "romance,drama", 1},
    };

    private static Object[] anime(String slug) {
        for (Object[] a : ANIME) if (a[0].equals(slug)) return a;
        return null;
    }

    private static Object animeFlv(String path, Map<String, List<String>> q) {
        if (path.equals("/browse")) {
            String genre = one(q, "genre[]", ""), type = one(q, "type[]", ""), text = one(q, "q", "").toLowerCase();
            StringBuilder html = new StringBuilder("<html><body><ul class=\"ListAnimes\">");
            for (Object[] a : page(filter(List.of(ANIME), a -> (genre.isEmpty() || ("," + a[3] + ",").contains("," + genre + ","))
                    && (type.isEmpty() || a[2].equals(type)) && ((String) a[1]).toLowerCase().contains(text)), num(q, "page", 1), 2))
                html.append("<li><article class=\"Anime\"><a href=\"/anime/").append(a[0]).append("\"><img src=\"/uploads/")
                        .append(a[0]).append(".jpg\"><h3>").append(a[1]).append("</h3></a></article></li>");
            return html.append("</ul></body></html>").toString();
        }
        Object[] a = path.startsWith("/anime/") ? anime(path.substring(7)) : null;
        if (a != null)
            return "<html><body><h1 class=\"Title\">" + a[1] + "</h1><div class=\"Image\"><img src=\"/uploads/" + a[0]
                    + ".jpg\"></div><div class=\"Description\">Sinopsis de " + a[1] + "</div></body></html>";
        java.util.regex.Matcher ep = java.util.regex.Pattern.compile("/ver/(.+)-(\\d+)").matcher(path);
        if (!ep.matches() || (a = anime(ep.group(1))) == null || Integer.parseInt(ep.group(2)) > (int) a[4]) return null;
        int n = Integer.parseInt(ep.group(2));
        return "<html><body><script>var videos = {\"SUB\":[{\"server\":\"sw\",\"code\":\"https://dhtpre.com/e/" + (800 + n)
                + "\"},{\"server\":\"stape\",\"url\":\"https://streamtape.com/e/" + a[0] + n
                + "\"},{\"server\":\"okru\",\"code\":\"https://ok.ru/videoembed/" + (900 + n) + "\"}]};</script></body></html>";
    }

    private static Object animeApi(String path) {
        Object[] a = path.startsWith("/api/anime/") ? anime(path.substring(11)) : null;
        if (a == null) return null;
        List<Object> eps = new ArrayList<>();
        for (int n = (int) a[4]; n >= 1; n--) // newest first, as the provider sorts them
            eps.add(map("slug", a[0] + "-" + n, "number", n, "url", "https://www3.animeflv.net/ver/" + a[0] + "-" + n));
        return map("success", true, "data", map("title", a[1], "episodes", eps));
    }
}
