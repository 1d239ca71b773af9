/*
 * Extracts playable stream URLs from YouTube. resolveStreamUrl hands the id and this extractor to
 * a YouTubeLiveResolver run through Coroutines.J. fetchStreamUrl posts a player request describing
 * a client profile chosen by name, then checks the response for an error object and for blocking
 * playability statuses. It prefers an HLS manifest, then a progressive format, then an adaptive
 * one. Those failures return null, and malformed JSON escapes as JSONException.
 */
package app.core;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class YouTubeExtractor extends Extractor2 {

    /**
     * Captures the text after any listed marker (v=, youtu.be/, embed/, /v/, /e/) up to the first
     * #, & or ?; "youtu.be/abcdefghijk?t=5" yields "abcdefghijk".
     */
    public static final ListBuilder videoUrlPattern = new ListBuilder("(?:v=|youtu\\.be/|embed/|/v/|/e/|watch\\?v=|&v=)([^#&?]*).*");

    /**
     * Accepts exactly eleven letters, digits, underscores or hyphens, anchored at both ends.
     */
    public static final ListBuilder videoIdPattern = new ListBuilder("^[a-zA-Z0-9_-]{11}$");

    public final List baseUrls = CollectionsKt2.listOf("https://youtu.be/", "https://m.youtube.com/");

    public final LazyValue lazyClient = new LazyValue(TlsClientFactory.DEFAULT_CLIENT_FALLBACK);

    public static final List channelPrefixes = CollectionsKt2.listOf("@", "/c/", "/channel/", "/user/");

    public YouTubeExtractor() {
    }

    @Override
    public final Object resolveStreamUrl(String videoId, Hh continuation) {
        return Coroutines.J(jn.b, new YouTubeLiveResolver(videoId, this, null), continuation);
    }

    @Override
    public final List getHosts() {
        return this.baseUrls;
    }

    @Override
    public final String getBaseUrl() {
        return "https://www.youtube.com/";
    }

    @Override
    public final String getServiceName() {
        return "YouTube";
    }

    public final String fetchStreamUrl(String videoId, String clientName) throws JSONException {

        JSONObject requestBody = new JSONObject();
        requestBody.put("videoId", videoId);
        requestBody.put("contentCheckOk", "true");
        requestBody.put("racyCheckOn", "true");

        JSONObject context = new JSONObject();
        JSONObject clientObj = new JSONObject();

        // Only ANDROID and IOS fill the client object; any other name sends an empty client object
        // and gets the browser user agent below.
        if (fG.b(clientName, "ANDROID")) {
            clientObj.put("clientName", "ANDROID");
            clientObj.put("clientVersion", "21.03.36");
            clientObj.put("clientScreen", "WATCH");
            clientObj.put("platform", "MOBILE");
            clientObj.put("osName", "Android");
            clientObj.put("osVersion", "16");
            clientObj.put("androidSdkVersion", 36);
            clientObj.put("hl", "en-GB");
            clientObj.put("gl", "US");
            clientObj.put("utcOffsetMinutes", 0);

        } else if (fG.b(clientName, "IOS")) {
            clientObj.put("clientName", "IOS");
            clientObj.put("clientVersion", "19.14.3");
            clientObj.put("deviceMake", "Apple");
            clientObj.put("deviceModel", "iPhone15,4");
            clientObj.put("platform", "MOBILE");
            clientObj.put("osName", "iOS");
            clientObj.put("osVersion", "17.4.1.21E237");
            clientObj.put("hl", "en");
            clientObj.put("gl", "US");
            clientObj.put("utcOffsetMinutes", 0);
        }

        context.put("client", clientObj);
        JSONObject req = new JSONObject();
        req.put("internalExperimentFlags", new JSONArray());
        req.put("useSsl", true);
        context.put("request", req);
        JSONObject user = new JSONObject();
        user.put("lockedSafetyMode", false);
        context.put("user", user);
        requestBody.put("context", context);

        String userAgent;
        // The same name test picks the user agent, so it matches the profile written into the
        // body.
        if (fG.b(clientName, "ANDROID")) {
            userAgent = "com.google.android.youtube/21.03.36 (Linux; U; Android 16; en_US) gzip";
        } else if (fG.b(clientName, "IOS")) {
            userAgent = "com.google.ios.youtube/19.14.3(iPhone15,4; U; CPU iOS 17_4_1 like Mac OS X; US)";
        } else {
            userAgent = "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Mobile Safari/537.36";
        }

        EpisodeRepository rb = new EpisodeRepository();
        rb.setUrl("https://www.youtube.com/youtubei/v1/player?prettyPrint=false");
        rb.setMethod("POST", sL.k(requestBody.toString(), fG.o("application/json")));
        rb.setHeader("Content-Type", "application/json");
        rb.setHeader("User-Agent", userAgent);
        rb.setHeader("X-Goog-Api-Format-Version", "2");

        k70 originalRequest = rb.build();

        HttpClient2 client = (HttpClient2) lazyClient.getValue();
        l80 body = client.c(originalRequest).g().r;
        // A null body or empty text returns null before parsing; non-JSON text makes the
        // constructor below throw JSONException to the caller.
        String respBody = body != null ? body.q() : null;
        if (respBody == null || respBody.isEmpty()) return null;

        JSONObject resp = new JSONObject(respBody);

        JSONObject error = resp.optJSONObject("error");
        // An error object ends the lookup with null after the raw body is passed to
        // StringUtils.D0.
        if (error != null) {
            error.optString("status");
            error.optString("message", "Unknown");
            StringUtils.D0(500, respBody);
            return null;
        }

        JSONObject playabilityStatus = resp.optJSONObject("playabilityStatus");
        String status = playabilityStatus != null ? playabilityStatus.optString("status") : null;
        // ERROR, LOGIN_REQUIRED and UNPLAYABLE each return null; any other status, or a missing
        // playabilityStatus, goes on to the streaming data.
        if (fG.b(status, "ERROR")) {
            if (playabilityStatus != null) {
                playabilityStatus.optString("reason", "Unknown error");
            }
            return null;
        }

        if (fG.b(status, "LOGIN_REQUIRED")) {
            return null;
        }

        if (fG.b(status, "UNPLAYABLE")) {
            if (playabilityStatus != null) {
                playabilityStatus.optString("reason", "Video not available");
            }
            return null;
        }

        JSONObject streamingData = resp.optJSONObject("streamingData");
        String hlsUrl = streamingData != null ? streamingData.optString("hlsManifestUrl") : null;
        // optString returns an empty string for a missing key, so the empty check is what detects
        // an absent manifest.
        if (hlsUrl != null && !hlsUrl.isEmpty()) {
            return hlsUrl;
        }

        JSONArray formats = streamingData != null ? streamingData.optJSONArray("formats") : null;
        JSONArray adaptiveFormats = streamingData != null ? streamingData.optJSONArray("adaptiveFormats") : null;

        // Progressive formats are searched before adaptive ones, and the first entry with a
        // non-empty url whose mimeType passes StringUtils.W against "video" wins; a non-object
        // entry makes getJSONObject throw.
        if (formats != null) {
            int len = formats.length();
            for (int i = 0; i < len; ++i) {
                JSONObject f = formats.getJSONObject(i);
                String url = f.optString("url");
                String mimeType = f.optString("mimeType", "");
                if (url.length() > 0) {
                    if (StringUtils.W(mimeType, "video", false)) return url;
                }
            }
        }

        if (adaptiveFormats != null) {
            int len = adaptiveFormats.length();
            for (int i = 0; i < len; ++i) {
                JSONObject f = adaptiveFormats.getJSONObject(i);
                String url = f.optString("url");
                String mimeType = f.optString("mimeType", "");
                if (url.length() > 0) {
                    if (StringUtils.W(mimeType, "video", false)) {
                        return url;
                    }
                }
            }
        }

        // Reached when there is no manifest and no matching format, including when streamingData
        // is absent.
        StringUtils.D0(500, respBody);
        return null;
    }

}
