package app.core;

import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The last address a moved script was found at (ScriptUrlResolver): its scheme and host are the
 * base host the next lookup tries first.
 */
public final class UrlCache {
    /** scheme://host/ of the last saved address, or null before any. */
    public static volatile String baseHost;

    private static final Pattern ADDRESS = Pattern.compile("[\"'`](https?://[^\"'`\\s/]+)[^\"'`\\s]*[\"'`]", Pattern.CASE_INSENSITIVE);
    private static final int MAX_HOSTS = 5;

    /** Keeps address's scheme and host as the base host. */
    public void save(String address) {
        try {
            URL url = new URL(address);
            baseHost = url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "") + "/";
        } catch (Exception ignored) {
        }
    }

    /** A body that is not blank and is no HTML page, so it reads as the script itself. */
    public static boolean looksLikeScript(String body) {
        if (body == null) {
            return false;
        }
        String start = body.trim();
        return !start.isEmpty() && !start.startsWith("<");
    }

    /**
     * Finds the script's new address in main.js: each other host the script names (the first
     * five), with url's path, asked in turn; the first that answers with a script wins, else null.
     */
    public static String resolveFromPage(UrlCache cache, OkHttpClient client, String script, String url) {
        String path;
        String host;
        try {
            URL original = new URL(url);
            host = original.getHost();
            path = original.getFile();
        } catch (Exception e) {
            return null;
        }
        Set<String> origins = new LinkedHashSet<>();
        Matcher matcher = ADDRESS.matcher(script);
        while (matcher.find() && origins.size() < MAX_HOSTS) {
            String origin = matcher.group(1);
            if (!origin.toLowerCase().endsWith("://" + host.toLowerCase())) {
                origins.add(origin);
            }
        }
        for (String origin : origins) {
            String candidate = origin + path;
            Request request = new Request.Builder().url(candidate).header("Referer", url).build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null && looksLikeScript(response.body().string())) {
                    return candidate;
                }
            } catch (Exception ignored) {
                // An origin that fails to answer is skipped.
            }
        }
        return null;
    }
}
