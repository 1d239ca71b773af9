package app.core;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttp's OkHttpClient.Builder, under the name RumbleHlsExtractor gives it: c and d are the
 * interceptors and network interceptors, h and i follow redirects (plain and to/from https),
 * j is the cookie jar; the methods set proxy (g), proxy authenticator (h) and the connect (e),
 * read (i) and whole-call (c) timeouts.
 */
public final class NV {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    public final ArrayList<Interceptor> c = new ArrayList<>();
    public final ArrayList<Interceptor> d = new ArrayList<>();
    public boolean h = true;
    public boolean i = true;
    public CookieJar j = CookieJar.NO_COOKIES;

    public void g(Proxy proxy) {
        builder.proxy(proxy);
    }

    public void h(Authenticator authenticator) {
        builder.proxyAuthenticator(authenticator);
    }

    public void e(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
    }

    public void i(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
    }

    public void c(long timeout, TimeUnit unit) {
        builder.callTimeout(timeout, unit);
    }

    OkHttpClient build() {
        builder.interceptors().addAll(c);
        builder.networkInterceptors().addAll(d);
        return builder.followRedirects(h).followSslRedirects(i).cookieJar(j).build();
    }
}
