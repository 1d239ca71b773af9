/*
 * Coroutine body that turns a channel page address on one streaming site into a playable HLS
 * Video, or null when it cannot. It parses the address, checks the host, and takes the first path
 * segment as the channel name. It then asks the site's channel API for a playback address,
 * normalises and validates that address, and builds a Video carrying browser-style request headers
 * and the live session title. Every failure, from a bad address to a network or JSON error, ends
 * in null rather than a thrown exception.
 */
package app.core;

import android.net.Uri;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import com.lanrevan.clonex.models.Video;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class KickStreamResolver extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Page address supplied by the caller. It also serves as the Referer for both requests and is
     * passed alongside the playback address when that address is normalised.
     */
    public final String url;
    /**
     * Caller headers fed into Dialogs.buildHeaders, both for the API call and for the returned
     * stream.
     */
    public final Map headers;
    public Object scope;

    public KickStreamResolver(String str, Map map, Continuation continuation) {
        super(2, continuation);
        this.url = str;
        this.headers = map;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy made by create, so one instance can be started
        // repeatedly.
        return ((KickStreamResolver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        KickStreamResolver kickStreamResolver = new KickStreamResolver(this.url, this.headers, continuation);
        // The scope is stored here for invokeSuspend to read.
        kickStreamResolver.scope = obj;
        return kickStreamResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object runCatching;
        try {
            // Parsing is wrapped so that an unparsable address becomes a failure marker, and then
            // null, instead of throwing.
            runCatching = Uri.parse(this.url);
        } catch (Throwable e) {
            runCatching = ResultKt.createFailure(e);
        }
        if (runCatching instanceof Failure) {
            runCatching = null;
        }
        Uri parsedUri = (Uri) runCatching;
        if (parsedUri == null) {
            return null;
        }
        String host = parsedUri.getHost();
        if (host != null) {
            // The host is lowercased with the root locale before comparison, so mixed-case hosts
            // pass; an address with no host returns null.
            String lowerCase = host.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (!Intrinsics.areEqual(lowerCase, "kick.com") && !Intrinsics.areEqual(lowerCase, "www.kick.com")) {
                return null;
            }

            List<String> pathSegments = parsedUri.getPathSegments();
            Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
            // The first path segment names the channel; for example, a page path of
            // /somename/videos gives somename.
            String channelSlug = (String) CollectionsKt.firstOrNull(pathSegments);

            if (channelSlug != null) {
                // reserved paths are not channel names
                if (StringsKt.isBlank(channelSlug)
                        || SetsKt.setOf(new String[]{"api", "category", "categories", "video"}).contains(channelSlug)) {
                    // Unlike the host check, the reserved-name match is case-sensitive: a path
                    // starting with category is rejected, but one starting with Category is not.
                    channelSlug = null;
                }
                if (channelSlug != null) {
                    // The name is URL-encoded so that characters such as spaces or slashes cannot
                    // change the API path.
                    String concat = "https://kick.com/api/v2/channels/" + Uri.encode(channelSlug);
                    Map<String, String> map = this.headers;
                    Object result = null;
                    try {

                        Request.Builder newBuilder = new Request.Builder();
                        newBuilder.url(concat);
                        newBuilder.header("Accept", "application/json");
                        newBuilder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36");
                        newBuilder.header("Referer", url);
                        newBuilder.header("Origin", "https://kick.com");
                        // Extra headers are applied after the fixed ones, and header replaces any
                        // earlier value with the same name, so they can override Accept or
                        // Referer. Keys containing _channel_ are skipped; that match is
                        // case-sensitive.
                        for (Map.Entry<String, String> entry : Dialogs.buildHeaders(url, concat, map).entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (!StringsKt.contains(key, "_channel_", false)) {
                                newBuilder.header(key, value);
                            }
                        }

                        // The call executes synchronously and blocks the coroutine's thread until
                        // the response arrives.
                        Response responseExecute = AppContext.httpClient.getValue().newCall(newBuilder.build()).execute();
                        try {
                            if (responseExecute.isSuccessful()) {
                                ResponseBody body = responseExecute.body();
                                if (body != null) {
                                    String string = body.string();
                                    // A blank body counts as no data.
                                    String bodyText = StringsKt.isBlank(string) ? null : string;
                                    if (bodyText != null) {
                                        JSONObject jSONObject = new JSONObject(bodyText);
                                        // optString yields an empty string when the key is absent,
                                        // and the blank check then turns that into null.
                                        String rawPlaybackUrl = jSONObject.optString("playback_url");
                                        String playbackUrl = StringsKt.isBlank(rawPlaybackUrl) ? null : rawPlaybackUrl;
                                        if (playbackUrl != null) {
                                            // touching the field initialises HlsUrlUtils
                                            TextPattern listBuilder = HlsUrlUtils.TOKEN_PATTERN;
                                            // The page address is passed along with the playback
                                            // address, and only a non-null normalised result goes
                                            // on to the validity check.
                                            String strNormalizeStreamUrl = HlsUrlUtils.normalizeStreamUrl(playbackUrl, url);
                                            if (strNormalizeStreamUrl != null) {
                                                if (!Dialogs.isValidUrl(strNormalizeStreamUrl)) {
                                                    strNormalizeStreamUrl = null;
                                                }
                                                if (strNormalizeStreamUrl != null) {
                                                    String streamUrl = strNormalizeStreamUrl;
                                                    // Only addresses that pass the HLS check go on;
                                                    // anything else leads to a null result.
                                                    if (!HlsUrlUtils.isHlsStream(14, streamUrl, null, null)) {
                                                        streamUrl = null;
                                                    }
                                                    if (streamUrl != null) {
                                                        String sessionTitle = null;
                                                        JSONObject livestream = jSONObject.optJSONObject("livestream");
                                                        if (livestream != null) {
                                                            // The session title comes from the livestream
                                                            // object; if that object is missing or the title is
                                                            // blank, the Video gets no title.
                                                            sessionTitle = livestream.optString("session_title");
                                                            if (sessionTitle == null || StringsKt.isBlank(sessionTitle)) {
                                                                sessionTitle = null;
                                                            }
                                                        }
                                                        Map<String, String> mapBuildHeaders = Dialogs.buildHeaders(url, streamUrl, map);
                                                        // Copied into a mutable map so the fixed values
                                                        // overwrite whatever buildHeaders produced; stream
                                                        // requests accept any content type instead of JSON.
                                                        Map mutableMap = MapsKt.toMutableMap(mapBuildHeaders);
                                                        mutableMap.put("Accept", "*/*");
                                                        mutableMap.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36");
                                                        mutableMap.put("Referer", url);
                                                        mutableMap.put("Origin", "https://kick.com");
                                                        result = new Video(streamUrl, mutableMap, "hls", null, null, null, sessionTitle, url, null, null, false, 3896);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // The response is closed on this error path as well as on the normal
                            // path below.
                            CloseableKt.closeFinally(responseExecute, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(responseExecute, null);
                    } catch (Throwable e) {
                        // Any exception inside the request block, including a JSON parse error,
                        // becomes a failure marker here.
                        result = ResultKt.createFailure(e);
                    }
                    Throwable exceptionOrNull = result instanceof Failure ? ((Failure) result).exception : null;
                    // Failures are turned into null, so callers never see the exception.
                    if (exceptionOrNull != null) {
                        System.out.getClass();
                        result = null;
                    }

                    // Returns either the built Video or null when any check along the way rejected
                    // the response.
                    return result;
                }
            }
            return null;
        }
        return null;
    }
}
