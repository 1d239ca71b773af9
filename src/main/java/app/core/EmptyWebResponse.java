package app.core;

import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;

/** Web helpers shared by the app's WebViews: an empty local answer for a refused request, and the hardening settings. */
public final class EmptyWebResponse {
    private EmptyWebResponse() {
    }

    /** A zero-byte text/plain answer, so a refused request never reaches the network. */
    public static WebResourceResponse create() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }

    /** Closes the file and content access of a WebView that loads remote pages. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(false);
    }
}
