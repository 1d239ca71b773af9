package app.core;

import androidx.webkit.internal.WebViewFeatureInternal;

/**
 * androidx.webkit's WebViewFeatureInternal entries HlsWebViewDetector checks. CACHED_PROVIDERS
 * has no entry in the webkit version the build can fetch, so it is never supported.
 */
public enum WebViewFeatureFlags {
    DOCUMENT_START_SCRIPT(WebViewFeatureInternal.DOCUMENT_START_SCRIPT),
    CACHED_PROVIDERS(null);

    private final WebViewFeatureInternal feature;

    WebViewFeatureFlags(WebViewFeatureInternal feature) {
        this.feature = feature;
    }

    public boolean isSupported() {
        return feature != null && feature.isSupported();
    }
}
