package app.core;

import okhttp3.HttpUrl;

/** An OkHttp HttpUrl, under the name RumbleHlsExtractor gives it. */
public final class pE {
    public final HttpUrl url;

    public pE(HttpUrl url) {
        this.url = url;
    }
}
