package app.core;

import j$.util.concurrent.ConcurrentHashMap;

import app.core.Hh;
import app.core.Jp0;
import app.core.Ph0;
import app.core.Sy;
import app.core.gi;
import app.core.jh0;
import app.core.uq0;

public final class VideoSourceLoader extends Ph0 implements Sy {
    public final ChannelInfo request;

    public VideoSourceLoader(ChannelInfo request, Hh completion) {
        super(2, completion);
        this.request = request;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        // Each call runs on a fresh copy made by o, not on this instance.
        return ((VideoSourceLoader) this.o((gi) scope, (Hh) continuation)).r(uq0.a);
    }

    @Override
    public final Hh o(Object value, Hh completion) {
        return new VideoSourceLoader(this.request, completion);
    }

    // Prefers the cached video, then the request's own video, then one built from its URL.
    @Override
    public final Object r(Object result) {
        Jp0.O(result);
        ConcurrentHashMap sourceCache = CatalogProvider.sourceCache;
        ChannelInfo request = this.request;
        // A cached entry for request.id wins, even when the request carries its own video.
        VideoSource video = (VideoSource) sourceCache.get(request.id);
        if (video == null) {
            video = request.video;
            if (video == null) {
                String url = request.url;
                // A URL for which jh0.O is true is treated as missing.
                if (jh0.O(url)) {
                    url = null;
                }
                if (url != null) {
                    // 4094 sets every default bit, so only url is kept, and the result is not
                    // added to the cache here.
                    video = new VideoSource(url, null, null, null, null, null, null, null, null, null, false, 4094);
                } else {
                    video = null;
                }
                if (video == null) {
                    // This is reached only when there is no cached video, no request video and no
                    // usable URL.
                    throw new IllegalStateException("Servidor de reproducci\u00f3n sin URL");
                }
            }
        }
        return video;
    }
}
