/*
 * Coroutine body that resolves a Video.Server into a playable Video. create copies the request
 * into a new instance for each run, and invoke starts that instance with Unit. invokeSuspend never
 * suspends: it checks the shared source cache keyed by server id, then ServerSources.getVideo,
 * then wraps the server's src in a new Video. With none of these available it throws
 * IllegalStateException.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlin.Unit;
import com.lanrevan.clonex.models.Video;
import kotlin.coroutines.Continuation;

public final class VideoSourceLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Video.Server request;

    public VideoSourceLoader(Video.Server request, Continuation completion) {
        super(2, completion);
        this.request = request;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VideoSourceLoader) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VideoSourceLoader(this.request, completion);
    }

    // Prefers the cached video, then the request's own video, then one built from its URL.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows at once if the coroutine was resumed with a failure, before any lookup.
        ResultKt.throwOnFailure(result);
        ConcurrentHashMap sourceCache = XuperCatalogProvider.INSTANCE.getSourceCache();
        Video.Server request = this.request;
        // A cache hit is returned as is; this class never writes to the cache.
        Video video = (Video) sourceCache.get(request.getId());
        if (video == null) {
            video = ServerSources.getVideo(request);
            if (video == null) {
                String url = request.getSrc();
                // A URL for which StringsKt.isBlank is true is treated as missing.
                if (StringsKt.isBlank(url)) {
                    url = null;
                }
                if (url != null) {
                    // The built video carries only the URL; its other three constructor arguments
                    // are null.
                    video = new Video(url, null, null, null);
                } else {
                    video = null;
                }
                if (video == null) {
                    throw new IllegalStateException("Servidor de reproducci\u00f3n sin URL");
                }
            }
        }
        return video;
    }
}
