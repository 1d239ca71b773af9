package app.core;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** OkHttp's OkHttpClient.Builder under the member names ScriptUrlResolver gives it. */
public final class HttpClientBuilder {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    public final ArrayList<Interceptor> interceptors = new ArrayList<>();
    public final ArrayList<Interceptor> networkInterceptors = new ArrayList<>();
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;

    public void proxy(Proxy proxy) {
        builder.proxy(proxy);
    }

    public void sslSocketFactory(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
        builder.sslSocketFactory(socketFactory, trustManager);
    }

    public void connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
    }

    public void readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
    }

    OkHttpClient build() {
        builder.interceptors().addAll(interceptors);
        builder.networkInterceptors().addAll(networkInterceptors);
        return builder.followRedirects(followRedirects).followSslRedirects(followSslRedirects).build();
    }
}
