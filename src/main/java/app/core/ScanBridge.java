package app.core;

import android.webkit.JavascriptInterface;

import java.util.Collections;

import org.json.JSONObject;

/** The ClonexHlsBridge object the detector script reports each candidate to, as JSON. */
public final class ScanBridge {
    public final HlsWebViewDetector detector;

    public ScanBridge(HlsWebViewDetector detector) {
        this.detector = detector;
    }

    @JavascriptInterface
    public void report(String json) {
        try {
            JSONObject o = new JSONObject(json);
            String url = HlsUrlUtils.normalizeStreamUrl(o.optString("url"), o.optString("frameUrl", detector.currentUrl));
            if (url == null || !Dialogs.isAllowedUrl(url)) return;
            String contentType = o.optString("contentType");
            String type = contentType.isEmpty() ? o.optString("declaredType") : contentType;
            if (!HlsUrlUtils.isHlsCandidate(0, url, type.isEmpty() ? null : type, o.optString("bodyPrefix"))
                    && !HlsUrlUtils.isHlsCandidate(14, url, null, null)) return;
            String frameUrl = o.optString("frameUrl", detector.currentUrl);
            detector.submit(new RequestInfo(url, HlsWebViewDetector.parseType(detector, o.optString("source")),
                    type.isEmpty() ? null : type, frameUrl, null, o.optString("poster"),
                    Dialogs.buildRequestHeaders(frameUrl, url, Collections.emptyMap()), url, 0));
        } catch (Exception ignored) {
            // A report that is no JSON object is dropped
        }
    }
}
