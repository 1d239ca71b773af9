/*
 * StandInCatalogs: the stand-ins for the sites of app/core's providers, answered through StandIn
 * (same server, same certificate, routed by Host). Each holds its own small catalogue and answers
 * in the shape its provider parses: list pages are paged, a search filters by the query, a detail
 * answers the id asked for and an unknown id is a 404 (null here).
 *   pelisflix1.link   PelisflixProvider: home, /peliculas-online/, /series-online/, /genero/G/, /?s=Q (HTML,
 *                     page N under /page/N/), /pelicula/S/, /serie/S/, /temporada/S-N/, /episodio/S-NxE/,
 *                     /actor/A/; a title's mirrors are Base64 links to goodstream.one embeds
 *   config-service-cdn.cms.api.canela.tv  VodProvider (Canela TV): /launch/config (its services, all on this
 *                     host), the storefront, a title's metadata by type and slug, the search (JSON). Only the
 *                     fields the provider names are served: the ones it reads under blank keys are not.
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class StandInCatalogs {
    private StandInCatalogs() {}

    // ---------------------------------------------------------------- pelisflix1.link

    private static final String PF = "https://pelisflix1.link";

    /**
     * slug, kind ("pelicula" or "serie"), title, year, genre slug, actor slug, embed id, seasons (episodes per season),
     * subtitled mirror (a direct link) or null.
     */
    static final Object[][] PELISFLIX = {
            {"el-padrino", "pelicula", "El Padrino", "1972", "drama", "marlon-brando", "301", null, null},
            {"matrix", "pelicula", "Matrix", "1999", "accion", "keanu-reeves", "302", null, "https://voe.sx/e/matrix?sub=es"},
            {"john-wick", "pelicula", "John Wick", "2014", "accion", "keanu-reeves", "303", null, null},
            {"dark", "serie", "Dark", "2017", "drama", "louis-hofmann", null, new int[]{3, 2}, null},
    };

    static String pelisflix(String fullPath, Map<String, List<String>> q) {
        // WordPress pages: /base/page/N/ (and /page/N/?s=q for a search)
        int at = fullPath.indexOf("/page/");
        int page = at < 0 ? 1 : Integer.parseInt(fullPath.substring(at + 6).replace("/", ""));
        String path = at < 0 ? fullPath : fullPath.substring(0, at + 1);
        String[] p = path.split("/");
        if (path.equals("/") && q.containsKey("s")) {
            String text = q.get("s").get(0).toLowerCase();
            return pfList("Resultados", filter(m -> ((String) m[2]).toLowerCase().contains(text)), page);
        }
        if (path.equals("/") && page == 1) return pfHome();
        if (path.equals("/peliculas-online/")) return pfList("Películas", filter(m -> m[1].equals("pelicula")), page);
        if (path.equals("/series-online/")) return pfList("Series", filter(m -> m[1].equals("serie")), page);
        if (p.length == 3 && p[1].equals("genero"))
            return pfList("Género: " + cap(p[2]), filter(m -> m[4].equals(p[2])), page);
        if (p.length == 3 && p[1].equals("actor"))
            return pfList(cap(p[2].replace('-', ' ')), filter(m -> m[5].equals(p[2])), page);
        if (p.length != 3) return null;
        if (p[1].equals("temporada")) {
            Object[] m = pfSeason(p[2]);
            return m == null ? null : pfEpisodes(m, Integer.parseInt(p[2].substring(p[2].lastIndexOf('-') + 1)));
        }
        if (p[1].equals("episodio")) return pfEpisode(p[2]);
        for (Object[] m : PELISFLIX)
            if (m[0].equals(p[2]) && m[1].equals(p[1])) return pfDetail(m);
        return null;
    }

    private static List<Object[]> filter(Predicate<Object[]> keep) {
        List<Object[]> out = new ArrayList<>();
        for (Object[] m : PELISFLIX) if (keep.test(m)) out.add(m);
        return out;
    }

    private static String cap(String s) { return Character.toUpperCase(s.charAt(0)) + s.substring(1); }

    private static String pfCard(Object[] m) {
        return "<article class=\"TPost B\"><a href=\"" + PF + "/" + m[1] + "/" + m[0] + "/\"><div class=\"Image\"><img data-src=\"" + PF
                + "/img/" + m[0] + ".jpg\" src=\"data:image/gif;base64,R0lGOD\"></div><h2 class=\"Title\">" + m[2] + "</h2></a>"
                + "<div class=\"Info\"><span class=\"Date\">" + m[3] + "</span><span class=\"Qlty\">HD</span></div>"
                + "<div class=\"Description\"><p>Sinopsis de " + m[2] + ".</p></div></article>";
    }

    private static String pfSection(String title, List<Object[]> items) {
        StringBuilder html = new StringBuilder("<section><div class=\"Top\"><h2 class=\"Title\">").append(title).append("</h2></div>");
        for (Object[] m : items) html.append(pfCard(m));
        return html.append("</section>").toString();
    }

    private static String pfPage(String body) {
        return "<html><body><nav class=\"Menu\"><ul><li class=\"menu-item-has-children\"><a href=\"#\">GÉNEROS</a><ul>"
                + "<li><a href=\"" + PF + "/genero/accion/\">Acción</a></li><li><a href=\"" + PF + "/genero/drama/\">Drama</a></li>"
                + "</ul></li></ul></nav><div class=\"TpRwCont\"><main>" + body + "</main></div></body></html>";
    }

    /** Home: a section per kind, and an untitled block that is no section of the home. */
    private static String pfHome() {
        return pfPage(pfSection("Películas destacadas", filter(m -> m[1].equals("pelicula")))
                + pfSection("Series recientes", filter(m -> m[1].equals("serie")))
                + "<section><div class=\"Top\"></div>" + pfCard(PELISFLIX[0]) + "</section>");
    }

    /** A list page: two titles a page, an empty section past the last page. */
    private static String pfList(String title, List<Object[]> all, int page) {
        int from = Math.min((page - 1) * 2, all.size());
        return pfPage(pfSection(title, all.subList(from, Math.min(from + 2, all.size()))));
    }

    /**
     * The mirrors: the Latino one points at goodstream.one through the site's redirect page; a subtitled one, if any,
     * is its direct link in the URL-safe Base64 alphabet.
     */
    private static String pfMirrors(String embed, String subtitled) {
        String link = PF + "/r/?" + java.net.URLEncoder.encode("https://goodstream.one/e/" + embed, StandardCharsets.UTF_8);
        String b64 = Base64.getEncoder().withoutPadding().encodeToString(link.getBytes(StandardCharsets.UTF_8));
        String html = "<div class=\"optns-bx\"><div class=\"drpdn\"><button class=\"bstd\"><span>LATINO</span></button>"
                + "<div class=\"Button sgty\" data-url=\"" + b64 + "\"><span>1080p</span></div></div>";
        if (subtitled != null)
            html += "<div class=\"drpdn\"><button class=\"bstd\"><span>SUBTITULADO</span></button><div class=\"Button sgty\" data-url=\""
                    + Base64.getUrlEncoder().withoutPadding().encodeToString(subtitled.getBytes(StandardCharsets.UTF_8)) + "\"><span>720p</span></div></div>";
        return html + "</div>";
    }

    private static String pfDetail(Object[] m) {
        String cast = "<p class=\"Cast\"><a href=\"" + PF + "/actor/" + m[5] + "/\">" + cap(((String) m[5]).replace('-', ' ')) + "</a></p>";
        StringBuilder html = new StringBuilder("<article class=\"TPost A\"><div class=\"TPMvCn\"><h1 class=\"Title\">Ver ")
                .append(m[1].equals("serie") ? "Serie " : "Película ").append(m[2]).append("</h1>")
                .append("<div class=\"Info\"><span class=\"Date\">").append(m[3]).append("</span><span class=\"Time\">2h 10min</span></div>")
                .append("<div class=\"Image\"><img src=\"").append(PF).append("/img/").append(m[0]).append(".jpg\"></div>")
                .append("<div class=\"Description\">La historia de ").append(m[2]).append(", contada entera. Recuerda que puedes verla online.")
                .append("<p class=\"Genre\"><a href=\"").append(PF).append("/genero/").append(m[4]).append("/\">").append(cap((String) m[4]))
                .append("</a></p>").append(cast).append("</div></div></article>");
        if (m[6] != null) html.append(pfMirrors((String) m[6], (String) m[8]));
        int[] seasons = (int[]) m[7];
        if (seasons != null) {
            html.append("<section class=\"SeasonBx\">");
            for (int s = 1; s <= seasons.length; s++)
                html.append("<a href=\"").append(PF).append("/temporada/").append(m[0]).append('-').append(s).append("/\">Temporada ").append(s).append("</a>");
            html.append("</section>");
        }
        return pfPage(html.toString());
    }

    /** The series whose season page "slug-N" is asked for, or null. */
    private static Object[] pfSeason(String slugN) {
        int dash = slugN.lastIndexOf('-');
        if (dash < 0) return null;
        for (Object[] m : PELISFLIX)
            if (m[7] != null && m[0].equals(slugN.substring(0, dash))) {
                int n = Integer.parseInt(slugN.substring(dash + 1));
                return n >= 1 && n <= ((int[]) m[7]).length ? m : null;
            }
        return null;
    }

    private static String pfEpisodes(Object[] m, int season) {
        StringBuilder html = new StringBuilder("<section class=\"SeasonBx\"><div class=\"TPTblCn\"><table>");
        for (int e = 1; e <= ((int[]) m[7])[season - 1]; e++)
            html.append("<tr><td><span class=\"Num\">").append(e).append("</span></td><td class=\"MvTbTtl\"><a href=\"").append(PF)
                    .append("/episodio/").append(m[0]).append('-').append(season).append('x').append(e).append("/\">Episodio ").append(e)
                    .append("</a></td><td><span class=\"Date\">2017-12-0").append(e).append("</span></td></tr>");
        return pfPage(html.append("</table></div></section>").toString());
    }

    /** An episode page "slug-SxE": its mirrors. */
    private static String pfEpisode(String id) {
        int x = id.lastIndexOf('x'), dash = id.lastIndexOf('-', x);
        if (x < 0 || dash < 0) return null;
        Object[] m = pfSeason(id.substring(0, x));
        int e = Integer.parseInt(id.substring(x + 1));
        if (m == null || e < 1 || e > ((int[]) m[7])[Integer.parseInt(id.substring(dash + 1, x)) - 1]) return null;
        return pfPage(pfMirrors("4" + id.substring(dash + 1, x) + e, null));
    }

    // ---------------------------------------------------------------- config-service-cdn.cms.api.canela.tv

    private static final String CANELA = "https://config-service-cdn.cms.api.canela.tv";

    /** type ("movie" or "tvseries"), slug, title, synopsis, score. */
    static final Object[][] CANELA_TITLES = {
            {"movie", "amores-perros", "Amores perros", "Tres historias se cruzan en un choque.", 8.1},
            {"movie", "el-infierno", "El Infierno", "Un deportado vuelve a su pueblo.", 7.6},
            {"tvseries", "la-reina-del-sur", "La Reina del Sur", "Una mujer huye de Sinaloa.", 7.9},
    };

    static Object canela(String path, Map<String, List<String>> q) {
        if (path.equals("/launch/config")) {
            List<Object> config = new ArrayList<>();
            String[][] values = {
                    {"catalogURL", CANELA + "/catalog-svc"}, {"imageResizeURL", CANELA + "/image-svc"},
                    {"vodMetaDataURL", CANELA + "/metadata-svc"}, {"oAuthURL", CANELA + "/oauth/token"},
                    {"clientRegURL", CANELA + "/client-svc"}, {"contentAuthURL", CANELA + "/auth-svc"},
                    {"clientID", "standin-client"}, {"clientSecret", "standin-secret"}, {"xClientId", "canela-standin"},
                    {"guestFlatURL", CANELA + "/guest-svc"}, {"searchURL", CANELA + "/search-svc"},
            };
            for (String[] kv : values) config.add(Map.of("key", kv[0], "value", kv[1]));
            return Map.of("config", config);
        }
        if (path.equals("/catalog-svc/catalog/storefront/landingscreen")) return ok(Map.of());
        String meta = "/metadata-svc/content/urn/resource/catalog/";
        if (path.startsWith(meta)) {
            String[] typeSlug = path.substring(meta.length()).split("/");
            for (Object[] t : CANELA_TITLES)
                if (typeSlug.length == 2 && t[0].equals(typeSlug[0]) && t[1].equals(typeSlug[1])) return ok(canelaTitle(t));
            return null;
        }
        if (path.equals("/search-svc/content/search")) {
            String term = q.containsKey("term") ? q.get("term").get(0).toLowerCase() : "";
            int page = q.containsKey("pageNumber") ? Integer.parseInt(q.get("pageNumber").get(0)) : 1;
            List<Object> found = new ArrayList<>();
            for (Object[] t : CANELA_TITLES) if (((String) t[2]).toLowerCase().contains(term)) found.add(canelaTitle(t));
            return ok(page == 1 ? found : List.of());
        }
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("header", Map.of("code", 0));
        body.put("data", data);
        return body;
    }

    private static Map<String, Object> canelaTitle(Object[] t) {
        return Map.of("lon", t[2], "lold", t[3], "score", t[4]);
    }
}
