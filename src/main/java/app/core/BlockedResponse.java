package app.core;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Collections;

/** The empty 403 answer a WebView gets for an address it may not load. */
public final class BlockedResponse {
    private BlockedResponse() {
    }

    public static WebResourceResponse create() {
        return new WebResourceResponse("text/plain", "utf-8", 403, "Forbidden", Collections.emptyMap(), new ByteArrayInputStream(new byte[0]));
    }
}
