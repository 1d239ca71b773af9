/*
 * Resolves a Dailymotion video URL or id to an HLS stream result inside a coroutine. invoke builds
 * a fresh instance through create and runs invokeSuspend on it. A URL already ending in .m3u8 is
 * returned as is; otherwise a video id is extracted, the player metadata JSON is fetched over
 * OkHttp, and a stream URL is chosen from its qualities object. The result carries the stream URL,
 * the public page URL and the title, and every failure surfaces as a thrown exception.
 */
package app.core;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class DailymotionHlsExtractor extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $videoUrl;
    public final DailymotionResolver extractor;

    public DailymotionHlsExtractor(String str, DailymotionResolver dailymotionResolver, Continuation continuation) {
        // The 2 is the lambda's arity, matching the two invoke parameters.
        super(2, continuation);
        this.$videoUrl = str;
        this.extractor = dailymotionResolver;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DailymotionHlsExtractor) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DailymotionHlsExtractor(this.$videoUrl, this.extractor, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows right away if the coroutine was resumed with a failure.
            ResultKt.throwOnFailure(obj);
            String videoUrl = this.$videoUrl;
            String fallbackTitle = null;
            // The check ignores case, so ".M3U8" also matches; such a URL skips the network and
            // has no page URL or title.
            if (StringsKt.endsWith(videoUrl, ".m3u8", true)) {
                return DailymotionResolver.buildResult(videoUrl, null, null);
            }
            // Accepts page URLs as well as bare video ids
            String videoId = StringsKt.trim((CharSequence) videoUrl).toString();
            // The order of attempts is group 1 of idPattern, then group 1 of fallbackIdPattern,
            // then the whole trimmed text only when bareIdPattern matches all of it.
            MatchResult match = DailymotionResolver.idPattern.find(videoId, 0);
            String groupId;
            if (match == null || (groupId = (String) CollectionsKt.getOrNull(match.getGroupValues(), 1)) == null) {
                MatchResult fallbackMatch = DailymotionResolver.fallbackIdPattern.find(videoId, 0);
                if (fallbackMatch != null) {
                    groupId = (String) CollectionsKt.getOrNull(fallbackMatch.getGroupValues(), 1);
                } else {
                    groupId = null;
                }
                if (groupId == null) {
                    if (!DailymotionResolver.bareIdPattern.matches(videoId)) {
                        videoId = null;
                    }
                } else {
                    videoId = groupId;
                }
            } else {
                videoId = groupId;
            }
            if (videoId == null) {
                throw new Exception("Dailymotion: identificador de video inválido");
            }
            // The page URL doubles as the Referer header and as the page URL in the returned
            // result.
            String pageUrl = "https://www.dailymotion.com/video/".concat(videoId);
            Request.Builder builder = new Request.Builder();
            builder.url("https://www.dailymotion.com/player/metadata/video/".concat(videoId));
            builder.header("User-Agent", "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Mobile Safari/537.36");
            builder.header("Accept", "application/json");
            builder.header("Accept-Language", "es-419,es;q=0.9,en;q=0.7");
            builder.header("Referer", pageUrl);
            Request build = builder.build();
            // execute() blocks the calling thread until the response arrives.
            Response execute = this.extractor.client.newCall(build).execute();
            JSONObject jsonResponse;
            Throwable failure = null;
            try {
                ResponseBody body = execute.body();
                // A missing body becomes an empty string, which then fails the blank check if the
                // status was successful.
                String string = body != null ? body.string() : null;
                if (string == null) {
                    string = "";
                }
                // The body is read before the status is checked, so it is consumed even for an
                // error response.
                if (!execute.isSuccessful()) {
                    throw new Exception("Dailymotion: metadata HTTP " + execute.code());
                }
                if (StringsKt.isBlank(string)) {
                    throw new Exception("Dailymotion: metadata vacía");
                }
                jsonResponse = new JSONObject(string);
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                // Closes the response on every path; if a failure was recorded, an error while
                // closing is attached to it as suppressed instead of replacing it.
                CloseableKt.closeFinally(execute, failure);
            }
            JSONObject qualities = jsonResponse.optJSONObject("qualities");
            String streamUrl = null;
            if (qualities != null) {
                // The "auto" entry is tried first; only if it gives no stream are the other
                // quality keys tried in the order keys() yields them, stopping at the first hit.
                streamUrl = DailymotionResolver.pickStream(qualities.optJSONArray("auto"));
                if (streamUrl == null) {
                    Iterator<String> keys = qualities.keys();
                    while (keys.hasNext()) {
                        streamUrl = DailymotionResolver.pickStream(qualities.optJSONArray(keys.next()));
                        if (streamUrl != null) {
                            break;
                        }
                    }
                }
            }
            if (streamUrl == null) {
                String message = null;
                JSONObject error = jsonResponse.optJSONObject("error");
                if (error != null) {
                    String errorMessage = error.optString("message");
                    // optString gives an empty string for a missing message, so the blank check
                    // also covers an absent key.
                    if (errorMessage != null && !StringsKt.isBlank(errorMessage)) {
                        message = errorMessage;
                    }
                }
                if (message == null) {
                    message = "Dailymotion: el video no ofrece un stream HLS disponible";
                }
                throw new Exception(message);
            }
            String title = jsonResponse.optString("title");
            // A missing or blank title falls back to fallbackTitle, which is still null here.
            return DailymotionResolver.buildResult(streamUrl, pageUrl, !StringsKt.isBlank(title) ? title : fallbackTitle);
        } catch (Throwable t) {
            // Every throwable leaves unchanged; the throw keyword satisfies the compiler even
            // though sneakyThrow itself never returns.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
