/*
 * StandInAdult: the stand-in for the site of AnyMovieProvider ("ADULTOS"), www.xvideos.es, served by stubs.StandIn.
 * It holds its own small catalogue of neutral test entries ("Video 1"...) with a blank placeholder image and no real
 * content, in the shape the provider parses:
 *   /new/N               page N of the newest videos, four to a page: div.thumb-block blocks (a link /video-ID, an
 *                        img data-src, p.title a, span.duration); a page past the end has no block
 *   /c/NAME-K/N          page N of category K (the number after the name's last '-'); a category it lacks is a 404
 *   /video-ID            a video's page: og:title, og:description, og:image, span.duration and the player script
 *                        naming its HLS playlist (html5player.setVideoHLS); an unknown id is a 404
 *   /hls/ID/master.m3u8  that playlist (StandInPlayer's)
 *   /img/blank.png       the placeholder image, a blank 1x1 PNG
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class StandInAdult {
    private StandInAdult() {}

    static final String HOST = "www.xvideos.es";
    private static final String SITE = "https://" + HOST;
    private static final String IMAGE = SITE + "/img/blank.png";

    /** id, duration, the categories it is listed in; newest last. */
    static final Object[][] VIDEOS = {
            {1, "1:30", new int[]{65}}, {2, "2:00", new int[]{65, 20}}, {3, "0:45", new int[]{}},
            {4, "3:10", new int[]{20}}, {5, "1:05", new int[]{65}}, {6, "2:20", new int[]{}},
    };

    static void handle(HttpExchange ex, String path) throws IOException {
        byte[] body = null;
        String type = "text/html";
        String[] p = path.split("/");
        if (path.equals("/img/blank.png")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), "png", png);
            body = png.toByteArray();
            type = "image/png";
        } else if (path.startsWith("/hls/")) {
            String playlist = StandInPlayer.playlist(path);
            if (playlist != null) body = playlist.getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (p.length == 3 && p[1].equals("new")) {
            body = list(-1, Integer.parseInt(p[2]));
        } else if (p.length == 4 && p[1].equals("c")) {
            body = list(Integer.parseInt(p[2].substring(p[2].lastIndexOf('-') + 1)), Integer.parseInt(p[3]));
        } else if (p.length == 2 && p[1].startsWith("video-")) {
            Object[] v = find(p[1].substring(6));
            if (v != null) body = page(v).getBytes(StandardCharsets.UTF_8);
        }
        int code = body == null ? 404 : 200;
        if (body == null) body = "<html><body>No encontrado</body></html>".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 404 ? "text/html" : type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Object[] find(String id) {
        for (Object[] v : VIDEOS) if (String.valueOf(v[0]).equals(id)) return v;
        return null;
    }

    /** Page [page] of the videos in [category] (all when -1), newest first; null when the category holds none. */
    private static byte[] list(int category, int page) {
        List<Object[]> held = new ArrayList<>();
        for (int i = VIDEOS.length - 1; i >= 0; i--) {
            for (int c : (int[]) VIDEOS[i][2]) if (c == category) held.add(VIDEOS[i]);
            if (category == -1) held.add(VIDEOS[i]);
        }
        if (held.isEmpty()) return null;
        StringBuilder html = new StringBuilder("<html><body><div id=\"content\">");
        for (Object[] v : held.subList(Math.min(held.size(), (page - 1) * 4), Math.min(held.size(), page * 4))) {
            String link = "/video-" + v[0], title = "Video " + v[0];
            html.append("<div class=\"thumb-block\"><a href=\"").append(link).append("\"><img data-src=\"").append(IMAGE)
                    .append("\"></a><p class=\"title\"><a href=\"").append(link).append("\" title=\"").append(title)
                    .append("\">").append(title).append("</a></p><span class=\"duration\">").append(v[1]).append("</span></div>");
        }
        return html.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String page(Object[] v) {
        return "<html><head><meta property=\"og:title\" content=\"Video " + v[0] + "\">"
                + "<meta property=\"og:description\" content=\"Video de prueba " + v[0] + ".\">"
                + "<meta property=\"og:image\" content=\"" + IMAGE + "\"></head><body><span class=\"duration\">" + v[1]
                + "</span><script>html5player.setVideoHLS('" + SITE + "/hls/" + v[0] + "/master.m3u8');</script></body></html>";
    }
}
