package app.core;

import java.util.WeakHashMap;

/** The per-WebView provider cache HlsWebViewDetector reuses when caching is on (off: see WebViewFeatureFlags). */
public final class WebViewProviders {
    public static boolean cacheProviders = false;
    public static final WeakHashMap providerCache = new WeakHashMap();

    private WebViewProviders() {
    }
}
