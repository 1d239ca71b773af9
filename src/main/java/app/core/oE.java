package app.core;

import okhttp3.HttpUrl;

/**
 * OkHttp's HttpUrl.Builder, under the name RumbleHlsExtractor gives it: g parses an address
 * (relative to base when given), b builds it.
 */
public final class oE {
    private HttpUrl parsed;

    /** Throws IllegalArgumentException when the address does not parse. */
    public void g(pE base, String address) {
        HttpUrl url = base == null ? HttpUrl.get(address) : base.url.resolve(address);
        if (url == null) {
            throw new IllegalArgumentException("Invalid URL: " + address);
        }
        parsed = url;
    }

    public pE b() {
        return new pE(parsed);
    }
}
