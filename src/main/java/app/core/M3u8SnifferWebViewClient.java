/*
 * WebView client that finds the stream URL behind an embedded video page. Each finished load
 * records its URL in pageState. While bridge is still incomplete, one of two scripts is run,
 * depending on playerState. The first returns the page's iframe source to IframeSrcCallback; the
 * other hooks network and media calls so candidate .m3u8 URLs are passed to
 * WaawBridge.onM3u8Found, followed by WaawSource.injectScripts. Request interception blocks
 * disallowed URIs and listed hosts, serves player pages with an early patch written into their
 * HTML, and hands media requests, with selected headers, to WebViewHlsExtractor.interceptHls.
 */
package app.core;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlinx.coroutines.CompletableDeferred;

public final class M3u8SnifferWebViewClient extends WebViewClient {
    public final WaawSource sniffer;
    /**
     * Completion of this deferred stops further script injection; it is also passed to
     * interceptHls for media requests.
     */
    public final CompletableDeferred bridge;
    /**
     * Holds the URL of the most recent finished page; because it is a shared Ref, whoever else
     * holds it sees the update.
     */
    public final Ref.ObjectRef pageState;
    public final Ref.BooleanRef playerState;
    /**
     * The embed URL and result holder are used only by the IframeSrcCallback created in
     * onPageFinished.
     */
    public final String embedUrl;
    public final Ref.ObjectRef resultHolder;
    public final String playerName;

    public M3u8SnifferWebViewClient(WaawSource sniffer, CompletableDeferred bridge, Ref.ObjectRef pageState, Ref.BooleanRef playerState, String embedUrl, Ref.ObjectRef resultHolder, String playerName) {
        this.sniffer = sniffer;
        this.bridge = bridge;
        this.pageState = pageState;
        this.playerState = playerState;
        this.embedUrl = embedUrl;
        this.resultHolder = resultHolder;
        this.playerName = playerName;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        // The URL is recorded before the completion check, so it stays current even after a stream
        // has been found.
        this.pageState.element = url;
        if (this.bridge.isCompleted()) return;
        // The same holder is handed to IframeSrcCallback, so a change made there is seen on the
        // next page finish.
        Ref.BooleanRef state = this.playerState;
        if (!state.element) {
            // Look up the embedded player frame and hand its source on
            view.evaluateJavascript("(function() {\n    var iframe =\n        document.querySelector('iframe[src*=\"/e/\"]') ||\n        document.querySelector('iframe[src*=\"embed_player\"]') ||\n        document.querySelector('iframe');\n    return iframe ? iframe.src : '';\n})()", new IframeSrcCallback(this.sniffer, view, this.embedUrl, this.resultHolder, state, this.playerName));
        } else {
            // Hook XHR, fetch and media sources so that stream URLs are reported to the bridge
            view.evaluateJavascript("(function() {\n    if (window.__waawBridgeInjected) {\n        return;\n    }\n    window.__waawBridgeInjected = true;\n\n    function report(url, from) {\n        try {\n            if (!url) return;\n            if (String(url).indexOf('data:') === 0) return;\n            if (String(url).indexOf('android-webview-video-poster:') === 0) return;\n            WaawBridge.onM3u8Found(String(url));\n        } catch (e) {}\n    }\n\n    function normalize(url) {\n        if (!url) return '';\n        if (String(url).startsWith('//')) return 'https:' + url;\n        return String(url);\n    }\n\n    function extractM3u8Urls(text) {\n        var results = [];\n        try {\n            var source = String(text || '');\n            var index = 0;\n            while (index < source.length) {\n                var start = source.indexOf('http', index);\n                if (start === -1) break;\n                var end = start;\n                while (end < source.length) {\n                    var ch = source.charAt(end);\n                    if (\n                        ch === ' ' ||\n                        ch === '\\n' ||\n                        ch === '\\r' ||\n                        ch === '\\t' ||\n                        ch === '\"' ||\n                        ch === \"'\" ||\n                        ch === '<' ||\n                        ch === '>'\n                    ) {\n                        break;\n                    }\n                    end++;\n                }\n                var candidate = source.substring(start, end);\n                if (candidate.indexOf('.m3u8') !== -1) {\n                    results.push(candidate);\n                }\n                index = end + 1;\n            }\n        } catch (e) {}\n        return results;\n    }\n\n    try {\n        var bootstrapMedia = document.getElementById('olvideo_html5_api') || document.querySelector('video');\n        window.__waawBootstrapVurl = normalize(window.vurl || '');\n        window.__waawBootstrapCurrentSrc = normalize(\n            bootstrapMedia && bootstrapMedia.currentSrc ? bootstrapMedia.currentSrc : ''\n        );\n    } catch (e) {}\n\n    try {\n        var origOpen = XMLHttpRequest.prototype.open;\n        XMLHttpRequest.prototype.open = function(method, url) {\n            report(normalize(url), 'xhr.open');\n            return origOpen.apply(this, arguments);\n        };\n    } catch (e) {}\n\n    try {\n        var origSend = XMLHttpRequest.prototype.send;\n        XMLHttpRequest.prototype.send = function(body) {\n            this.addEventListener('readystatechange', function() {\n                try {\n                    if (this.readyState === 4 && this.responseText) {\n                        var matches = extractM3u8Urls(this.responseText);\n                        for (var i = 0; i < matches.length; i++) report(matches[i], 'xhr.response');\n                    }\n                } catch (e) {}\n            });\n            return origSend.apply(this, arguments);\n        };\n    } catch (e) {}\n\n    try {\n        if (window.fetch) {\n            var origFetch = window.fetch;\n            window.fetch = function(input, init) {\n                var u = typeof input === 'string' ? input : (input && input.url ? input.url : '');\n                report(normalize(u), 'fetch');\n                return origFetch.apply(this, arguments).then(function(resp) {\n                    try {\n                        var cloned = resp.clone();\n                        cloned.text().then(function(text) {\n                            try {\n                                var matches = extractM3u8Urls(text);\n                                for (var i = 0; i < matches.length; i++) report(matches[i], 'fetch.response');\n                            } catch (e) {}\n                        });\n                    } catch (e) {}\n                    return resp;\n                });\n            };\n        }\n    } catch (e) {}\n\n    try {\n        var videoProto = HTMLMediaElement && HTMLMediaElement.prototype;\n        if (videoProto) {\n            var descriptor = Object.getOwnPropertyDescriptor(videoProto, 'src');\n            if (descriptor && descriptor.set) {\n                Object.defineProperty(videoProto, 'src', {\n                    configurable: true,\n                    enumerable: descriptor.enumerable,\n                    get: function() {\n                        return descriptor.get ? descriptor.get.call(this) : '';\n                    },\n                    set: function(value) {\n                        report(normalize(value), 'media.src');\n                        return descriptor.set.call(this, value);\n                    }\n                });\n            }\n        }\n    } catch (e) {}\n\n    try {\n        var checkPlayer = function() {\n            try {\n                if (window.olplayer && typeof window.olplayer.src === 'function' && !window.olplayer.__waawPatched) {\n                    var originalSrc = window.olplayer.src.bind(window.olplayer);\n                    window.olplayer.src = function(input) {\n                        try {\n                            if (typeof input === 'string') {\n                                report(normalize(input), 'olplayer.src.string');\n                            } else if (input && input.src) {\n                                report(normalize(input.src), 'olplayer.src.object');\n                            }\n                        } catch (e) {}\n                        return originalSrc(input);\n                    };\n                    window.olplayer.__waawPatched = true;\n                }\n\n                if (window.vurl && normalize(window.vurl) !== window.__waawBootstrapVurl) {\n                    report(normalize(window.vurl), 'window.vurl');\n                }\n\n                var media = document.getElementById('olvideo_html5_api') || document.querySelector('video');\n                if (media && media.currentSrc && normalize(media.currentSrc) !== window.__waawBootstrapCurrentSrc) {\n                    report(normalize(media.currentSrc), 'video.currentSrc');\n                }\n            } catch (e) {}\n        };\n\n        checkPlayer();\n        window.setInterval(checkPlayer, 700);\n    } catch (e) {}\n})();", null);
            WaawSource.injectScripts(this.sniffer, view);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null request or URL skips every rule and goes to the default handling.
        if (request != null && request.getUrl() != null) {
            String url = request.getUrl().toString();
            if (url != null) {
                Uri safeUri = request.getUrl();
                Intrinsics.checkNotNullExpressionValue(safeUri, "getUrl(...)");
                // The URI safety check comes first; a rejected URI gets BlockedResponse even if it
                // would match a later rule.
                if (!UriSafety.isAllowed(safeUri)) {
                    return BlockedResponse.create();
                }
                // Block known ad and tracking hosts
                List<String> patterns = CollectionsKt.listOf(new String[]{"doubleclick.net", "googlesyndication.com", "adservice.", "admob.com", "chartbeat.com", "hotjar.com", "google-analytics.com", "googletagmanager.com", "facebook.com/tr", "pagead2.googlesyndication", "cdn.jsdelivr.net", "profitableexactly.com", "your-notice.com", "addthis.com", "disqus.com", "netu-tv.disqus.com"});
                // Patterns are matched case-insensitively anywhere in the full URL, so a partial
                // entry such as "adservice." matches any URL containing it. A match gets an empty
                // text/plain response with no body stream.
                if (!patterns.isEmpty()) {
                    Iterator<String> it = patterns.iterator();
                    while (it.hasNext()) {
                        if (StringOps.contains(url, it.next(), true)) {
                            return new WebResourceResponse("text/plain", "utf-8", null);
                        }
                    }
                }
                // Player pages are served with the early patch injected into their HTML
                WebResourceResponse earlyPatchResponse = null;
                String firstUrl = request.getUrl().toString();
                Intrinsics.checkNotNullExpressionValue(firstUrl, "toString(...)");
                String lowerUrl = firstUrl.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerUrl, "toLowerCase(...)");
                if (StringPredicates.startsWith(lowerUrl, "http", false) && !StringOps.contains(lowerUrl, ".js", false) && !StringOps.contains(lowerUrl, ".css", false) && !StringOps.contains(lowerUrl, ".json", false) && (StringOps.contains(lowerUrl, "/e/", false) || StringOps.contains(lowerUrl, "/player/embed_player.php", false) || StringOps.contains(lowerUrl, "/watch_video.php", false))) {
                    try {
                        WaawSource waawSource2 = this.sniffer;
                        // The sniffer fetches the page itself; a null response or body leaves
                        // earlyPatchResponse null, and the request falls through to the media
                        // check.
                        HtmlResponse response = waawSource2.interceptRequest(request);
                        if (response != null) {
                            String originalBody = response.body;
                            if (originalBody != null) {
                                String patched = WaawSource.injectEarlyPatch(originalBody);
                                byte[] bytes = patched.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                Map<String, String> headers = HeadersUtils.mutableCopy(response.headers);
                                // The patched body is sent as plain UTF-8 bytes, so the upstream
                                // Content-Encoding is dropped and Content-Length is recounted in
                                // bytes ("é" counts as 2). no-store keeps the patched page out of
                                // the WebView cache.
                                headers.remove("Content-Encoding");
                                headers.put("Cache-Control", "no-store");
                                headers.put("Content-Length", String.valueOf(bytes.length));
                                earlyPatchResponse = new WebResourceResponse(response.mimeType, "utf-8", response.statusCode, response.reasonPhrase, headers, new ByteArrayInputStream(bytes));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while fetching or patching falls back to the ordinary path
                        // instead of failing the page load.
                        earlyPatchResponse = null;
                    }
                }
                if (earlyPatchResponse != null) return earlyPatchResponse;
                // Media requests are handed on with the headers the stream host needs
                String tempUrl = url;
                String headerUrl = tempUrl.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(headerUrl, "toLowerCase(...)");
                // Media is detected by .m3u8, .mp4 or "manifest" anywhere in the lowercased URL.
                if (StringOps.contains(headerUrl, ".m3u8", false) || StringOps.contains(headerUrl, ".mp4", false) || StringOps.contains(headerUrl, "manifest", false)) {
                    Map<String, String> normalizedHeaders = new LinkedHashMap<>();
                    Map<String, String> requestHeaders = request.getRequestHeaders();
                    Intrinsics.checkNotNullExpressionValue(requestHeaders, "getRequestHeaders(...)");
                    // Only Referer, Origin, User-Agent and Cookie are copied, matched
                    // case-insensitively and rewritten with fixed capitalisation; all other
                    // headers are dropped, and a null value for a kept header throws.
                    for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (StringPredicates.equals(key, "referer", true)) {
                            Intrinsics.checkNotNull(value);
                            normalizedHeaders.put("Referer", value);
                        } else if (StringPredicates.equals(key, "origin", true)) {
                            Intrinsics.checkNotNull(value);
                            normalizedHeaders.put("Origin", value);
                        } else if (StringPredicates.equals(key, "user-agent", true)) {
                            Intrinsics.checkNotNull(value);
                            normalizedHeaders.put("User-Agent", value);
                        } else if (StringPredicates.equals(key, "cookie", true)) {
                            Intrinsics.checkNotNull(value);
                            normalizedHeaders.put("Cookie", value);
                        }
                    }
                    // The URL is passed as both arguments. The hand-off does not replace the
                    // response: null is still returned, so the WebView loads the media itself as
                    // well.
                    WebViewHlsExtractor.interceptHls(this.sniffer, this.bridge, url, url, normalizedHeaders);
                }
                // Returning null lets the WebView perform the request normally.
                return null;
            }
        }
        // Reached only when the request or its URL is null.
        return super.shouldInterceptRequest(view, request);
    }
}
