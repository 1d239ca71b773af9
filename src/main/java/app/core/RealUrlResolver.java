/*
 * Coroutine body that loads the page at the URL from Sp2LoadersKt.getStreamUrl and pulls a direct
 * address out of it. invoke builds a fresh copy through create and runs invokeSuspend. That makes
 * one blocking OkHttp request carrying the server's Referer header, reads the whole body as text,
 * and returns group 1 of the first var url = '...' assignment. Any failure, including a missing
 * body or no match, is rethrown unchanged as the coroutine's failure.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.lanrevan.clonex.models.Video;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.MatchResult;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import java.util.regex.Pattern;

public final class RealUrlResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Video.Server channel;

    public RealUrlResolver(Video.Server channelInfo, Continuation continuation) {
        super(2, continuation);
        this.channel = channelInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RealUrlResolver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new RealUrlResolver(this.channel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failure the coroutine was resumed with is rethrown before any request is made.
            ResultKt.throwOnFailure(obj);
            Video.Server channel = this.channel;
            Map map = channel.getHeaders();
            String referer;
            // A null header map and a missing Referer entry both fall back to an empty Referer
            // value.
            if (map == null || (referer = (String) map.get("Referer")) == null) {
                referer = "";
            }
            Request.Builder builder = new Request.Builder();
            builder.url(Sp2LoadersKt.getStreamUrl(channel));
            builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)");
            builder.header("Referer", referer);
            Request request = builder.build();
            // The caller's ten-second limit can't interrupt a blocking execute(), so the call keeps the same limit itself.
            Call call = ((OkHttpClient) StreamProvider2.httpClient.getValue()).newCall(request);
            call.timeout().timeout(10, TimeUnit.SECONDS);
            ResponseBody body = call.execute().body();
            if (body == null) {
                throw new Exception("No response body");
            }
            String page = body.string();
            MatchResult match = MediaHelpers.findMatch(Pattern.compile("var url\\s*=\\s*'(https?://[^']+)'").matcher(page), 0, page);
            if (match != null) {
                String str = match.getGroupValues().get(1);
                if (str != null) {
                    return str;
                }
            }
            throw new Exception("Real URL not found");
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from execute, pass through unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
