package app.core;

import android.net.Uri;

/** Which addresses a sniffing WebView may load: http(s) with a host only. */
public final class UriSafety {
    private UriSafety() {
    }

    public static boolean isAllowed(Uri uri) {
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null && !uri.getHost().isEmpty();
    }
}
