/*
 * Finds HLS playlist URLs for a WebView page and hands each one to a callback on the main thread.
 * attach() exposes a bridge object to page script and, where supported, injects a document-start
 * script that watches media elements, network calls, player objects and resource timings, then
 * reports candidates through the bridge. Native code can also feed URLs through reportNetworkUrl
 * and reportPageUrls, which resolve them against currentUrl, filter them and pull further URLs out
 * of response bodies. Every route ends in submit, which forwards a URL again only when a
 * higher-priority source reports it, and which does nothing before attach() has run.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import androidx.webkit.WebViewFeature;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import org.chromium.support_lib_boundary.ScriptReferenceBoundaryInterface;

public final class HlsWebViewDetector {

    public final WebView webView;
    /**
     * Receives each forwarded request, invoked from the runnable that submit posts.
     */
    public final DetectorSettingsCallback scriptHost;
    public final String fallbackUrl;
    /**
     * Bound to the main looper, so scriptHost always runs on the UI thread, whichever thread
     * called submit.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the highest combined priority already forwarded for each URL. Access is synchronized
     * on the map itself because submit may be called from several threads.
     */
    public final LinkedHashMap<String, Integer> pendingPriorities =
            new LinkedHashMap<>();
    /**
     * attach() exposes this object to page script, and the injected script calls its report method
     * with one JSON string per candidate.
     */
    public final ScanBridge bridge = new ScanBridge(this);

    /**
     * Serves as the base for resolving relative candidates and as the page URL recorded in each
     * request. It is volatile so that reads on other threads see the latest assignment.
     */
    public volatile String currentUrl;
    /**
     * Set by attach(). submit checks it first, so nothing is recorded or forwarded before
     * attaching.
     */
    public boolean scriptInstalled;
    /**
     * Stays null when the platform lacks document-start script support.
     */
    public DocumentStartScript documentScript;

    public HlsWebViewDetector(WebView webView, String fallbackPageUrl, DetectorSettingsCallback scriptHost) {
        Intrinsics.checkNotNullParameter(fallbackPageUrl, "fallbackPageUrl");
        this.webView = webView;
        this.fallbackUrl = fallbackPageUrl;
        this.scriptHost = scriptHost;
        // currentUrl starts as the fallback page URL until something assigns it.
        this.currentUrl = fallbackPageUrl;
    }

    public final void attach() {
        // Calling attach() off the main looper throws IllegalStateException before any state
        // changes.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException(
                    "HlsWebViewDetector.attach debe ejecutarse en el hilo principal".toString());
        }
        // Repeated calls return early, so the interface and the script are added at most once per
        // detector.
        if (scriptInstalled) return;
        scriptInstalled = true;
        WebView webView = this.webView;
        // The name given here is the global the injected script calls, so the two must stay in
        // step.
        webView.addJavascriptInterface(this.bridge, "ClonexHlsBridge");
        // Running at document start lets the hooks on media src assignment, fetch and
        // XMLHttpRequest see requests from the page's first script on. The script then scans at
        // once, on DOMContentLoaded and on media play events. It also scans after DOM mutations to
        // src, type and data-* attributes, grouped into one scan 150 ms later, on new resource
        // timing entries, and once a second for 20 seconds.
        if (WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
            // The single "*" rule lets the script run in pages of any origin.
            Set allowedOriginRules = SetBuilders.setOf("*");
            if (!WebViewFeatureFlags.DOCUMENT_START_SCRIPT.isSupported()) {
                // If this second check fails, the bridge has already been added and
                // scriptInstalled is set, so a later attach() returns early without injecting.
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            }
            // Reutiliza el proveedor ya creado para este WebView cuando la caché está disponible.
            WebViewProviderWrapper provider;
            // With the cache on, the wrapper is created once per WebView and kept in a WeakHashMap
            // keyed by the WebView; otherwise a new one is built on each call.
            if (WebViewFeatureFlags.CACHED_PROVIDERS.isSupported() && WebViewProviders.cacheProviders) {
                WeakHashMap providerCache = WebViewProviders.providerCache;
                provider = (WebViewProviderWrapper) providerCache.get(webView);
                if (provider == null) {
                    provider = new WebViewProviderWrapper(WebViewFactoryHolder.factory.createWebView(webView));
                    providerCache.put(webView, provider);
                }
            } else {
                provider = new WebViewProviderWrapper(WebViewFactoryHolder.factory.createWebView(webView));
            }
            String[] originRules = (String[]) allowedOriginRules.toArray(new String[0]);
            // A candidate counts as HLS when its body, after leading whitespace, starts with
            // #EXTM3U, when its content type contains mpegurl or hls, or when its lowercased URL
            // contains .m3u8, /hls/, /m3/, master.php or playlist.php. Each combination of url,
            // contentType and declaredType is reported once per page, as JSON with source, frame
            // URL, title, poster and the first 64 body characters. Scans stop at 300 nodes, 100
            // meta tags, 20 frames with a readable document, depth 4 and 30 array items. A second
            // injection only reruns scan().
            ScriptReferenceBoundaryInterface handler = (ScriptReferenceBoundaryInterface) BoundaryProxies.castTo(
                    ScriptReferenceBoundaryInterface.class,
                    provider.boundary.addDocumentStartJavaScript(
                    "(function () {\n"
                            + "    if (window.__clonexHlsDetectorInstalled) {\n"
                            + "        if (window.__clonexHlsDetectorScan) window.__clonexHlsDetectorScan();\n"
                            + "        return;\n"
                            + "    }\n"
                            + "    window.__clonexHlsDetectorInstalled = true;\n"
                            + "\n"
                            + "    var seen = {};\n"
                            + "    function text(value) { return typeof value === 'string' ? value : ''; }\n"
                            + "    function looksHls(url, type, body) {\n"
                            + "        url = text(url).toLowerCase();\n"
                            + "        type = text(type).toLowerCase();\n"
                            + "        body = text(body).replace(/^\\s+/, '');\n"
                            + "        if (body.indexOf('#EXTM3U') === 0) return true;\n"
                            + "        if (type.indexOf('mpegurl') !== -1 || type.indexOf('hls') !== -1) return true;\n"
                            + "        return url.indexOf('.m3u8') !== -1 || url.indexOf('/hls/') !== -1 ||\n"
                            + "            url.indexOf('/m3/') !== -1 || url.indexOf('master.php') !== -1 ||\n"
                            + "            url.indexOf('playlist.php') !== -1;\n"
                            + "    }\n"
                            + "    function send(url, source, contentType, declaredType, bodyPrefix, poster) {\n"
                            + "        url = text(url);\n"
                            + "        if (!url || !looksHls(url, contentType || declaredType, bodyPrefix)) return;\n"
                            + "        var key = url + '|' + text(contentType) + '|' + text(declaredType);\n"
                            + "        if (seen[key]) return;\n"
                            + "        seen[key] = true;\n"
                            + "        try {\n"
                            + "            ClonexHlsBridge.report(JSON.stringify({\n"
                            + "                url: url,\n"
                            + "                source: source || 'dom',\n"
                            + "                contentType: contentType || '',\n"
                            + "                declaredType: declaredType || '',\n"
                            + "                bodyPrefix: text(bodyPrefix).substring(0, 64),\n"
                            + "                frameUrl: location.href,\n"
                            + "                title: document.title || '',\n"
                            + "                poster: poster || ''\n"
                            + "            }));\n"
                            + "        } catch (ignored) {}\n"
                            + "    }\n"
                            + "    function inspectTextValue(value, source) {\n"
                            + "        value = text(value).replace(/^\\s+|\\s+$/g, '');\n"
                            + "        if (!value) return;\n"
                            + "        if ((value.charAt(0) === '{' && value.charAt(value.length - 1) === '}') ||\n"
                            + "            (value.charAt(0) === '[' && value.charAt(value.length - 1) === ']')) {\n"
                            + "            try { inspectValue(JSON.parse(value), 0); } catch (ignored) {}\n"
                            + "            return;\n"
                            + "        }\n"
                            + "        send(value, source || 'player', '', '', '', '');\n"
                            + "    }\n"
                            + "    function inspectMedia(root) {\n"
                            + "        if (!root || !root.querySelectorAll) return;\n"
                            + "        var nodes = root.querySelectorAll('video, audio, source');\n"
                            + "        for (var i = 0; i < nodes.length && i < 300; i++) {\n"
                            + "            var node = nodes[i];\n"
                            + "            var parent = node.parentNode || {};\n"
                            + "            var poster = node.poster || parent.poster || '';\n"
                            + "            send(node.currentSrc || node.src || node.getAttribute('data-src'), 'dom', '', node.type, '', poster);\n"
                            + "        }\n"
                            + "        var metas = root.querySelectorAll('meta[content]');\n"
                            + "        for (var j = 0; j < metas.length && j < 100; j++) {\n"
                            + "            send(metas[j].content, 'html', '', metas[j].getAttribute('type'), '', '');\n"
                            + "        }\n"
                            + "    }\n"
                            + "    function inspectDataAttributes(root) {\n"
                            + "        if (!root || !root.querySelectorAll) return;\n"
                            + "        var attrs = [\n"
                            + "            'data-src', 'data-url', 'data-file', 'data-hls', 'data-playlist',\n"
                            + "            'data-source', 'data-sources', 'data-config', 'data-setup', 'data-store'\n"
                            + "        ];\n"
                            + "        var selector = [];\n"
                            + "        for (var i = 0; i < attrs.length; i++) selector.push('[' + attrs[i] + ']');\n"
                            + "        var nodes = root.querySelectorAll(selector.join(','));\n"
                            + "        for (var j = 0; j < nodes.length && j < 300; j++) {\n"
                            + "            for (var k = 0; k < attrs.length; k++) {\n"
                            + "                var raw = nodes[j].getAttribute(attrs[k]);\n"
                            + "                if (raw) inspectTextValue(raw, 'html');\n"
                            + "            }\n"
                            + "        }\n"
                            + "    }\n"
                            + "    function inspectValue(value, depth) {\n"
                            + "        if (depth > 4 || value == null) return;\n"
                            + "        if (typeof value === 'string') {\n"
                            + "            inspectTextValue(value, 'player');\n"
                            + "            return;\n"
                            + "        }\n"
                            + "        if (typeof value !== 'object') return;\n"
                            + "        var keys = [\n"
                            + "            'file', 'url', 'src', 'source', 'hls', 'playlist', 'master',\n"
                            + "            'manifest', 'playbackUrl', 'playback_url', 'playlistUrl',\n"
                            + "            'playlist_url', 'sources', 'levels', 'tracks', 'config', 'setup'\n"
                            + "        ];\n"
                            + "        for (var i = 0; i < keys.length; i++) {\n"
                            + "            try { if (value[keys[i]] != null) inspectValue(value[keys[i]], depth + 1); } catch (ignored) {}\n"
                            + "        }\n"
                            + "        if (Object.prototype.toString.call(value) === '[object Array]') {\n"
                            + "            for (var j = 0; j < value.length && j < 30; j++) inspectValue(value[j], depth + 1);\n"
                            + "        }\n"
                            + "    }\n"
                            + "    function hookMethod(target, name, callback) {\n"
                            + "        try {\n"
                            + "            if (!target || typeof target[name] !== 'function' || target[name].__clonexHlsWrapped) return;\n"
                            + "            var original = target[name];\n"
                            + "            var wrapped = function () {\n"
                            + "                try { callback.call(this, arguments); } catch (ignored) {}\n"
                            + "                return original.apply(this, arguments);\n"
                            + "            };\n"
                            + "            wrapped.__clonexHlsWrapped = true;\n"
                            + "            target[name] = wrapped;\n"
                            + "        } catch (ignored) {}\n"
                            + "    }\n"
                            + "    function installPlayerHooks() {\n"
                            + "        try {\n"
                            + "            if (window.Hls && window.Hls.prototype) {\n"
                            + "                hookMethod(window.Hls.prototype, 'loadSource', function (args) {\n"
                            + "                    send(args[0], 'player', '', 'application/vnd.apple.mpegurl', '', '');\n"
                            + "                });\n"
                            + "            }\n"
                            + "        } catch (ignored) {}\n"
                            + "        try {\n"
                            + "            if (window.shaka && window.shaka.Player && window.shaka.Player.prototype) {\n"
                            + "                hookMethod(window.shaka.Player.prototype, 'load', function (args) {\n"
                            + "                    send(args[0], 'player', '', '', '', '');\n"
                            + "                });\n"
                            + "            }\n"
                            + "        } catch (ignored) {}\n"
                            + "    }\n"
                            + "    function inspectPlayers() {\n"
                            + "        installPlayerHooks();\n"
                            + "        try { if (typeof jwplayer === 'function') inspectValue(jwplayer().getPlaylist(), 0); } catch (ignored) {}\n"
                            + "        try { if (typeof flowplayer === 'function') inspectValue(flowplayer().video, 0); } catch (ignored) {}\n"
                            + "        try { if (window.Clappr && Clappr.PlayerInfo) inspectValue(Clappr.PlayerInfo._players, 0); } catch (ignored) {}\n"
                            + "        try {\n"
                            + "            if (typeof videojs === 'function' && videojs.getPlayers) {\n"
                            + "                var players = videojs.getPlayers();\n"
                            + "                for (var id in players) {\n"
                            + "                    if (!Object.prototype.hasOwnProperty.call(players, id)) continue;\n"
                            + "                    try { inspectValue(players[id].currentSources(), 0); } catch (ignored) {}\n"
                            + "                }\n"
                            + "            }\n"
                            + "        } catch (ignored) {}\n"
                            + "        try { inspectValue(window.playerConfig, 0); } catch (ignored) {}\n"
                            + "        try { inspectValue(window.videoUrl, 0); inspectValue(window.hlsUrl, 0); inspectValue(window.streamUrl, 0); } catch (ignored) {}\n"
                            + "    }\n"
                            + "    function inspectPerformance() {\n"
                            + "        try {\n"
                            + "            var entries = performance.getEntriesByType('resource');\n"
                            + "            for (var i = 0; i < entries.length; i++) send(entries[i].name, 'performance', '', '', '', '');\n"
                            + "        } catch (ignored) {}\n"
                            + "    }\n"
                            + "    function scan() {\n"
                            + "        inspectMedia(document);\n"
                            + "        inspectDataAttributes(document);\n"
                            + "        inspectPlayers();\n"
                            + "        inspectPerformance();\n"
                            + "        try {\n"
                            + "            var frames = document.querySelectorAll('iframe, frame');\n"
                            + "            for (var i = 0; i < frames.length && i < 20; i++) {\n"
                            + "                var frameDocument = frames[i].contentDocument;\n"
                            + "                if (!frameDocument) continue;\n"
                            + "                inspectMedia(frameDocument);\n"
                            + "                inspectDataAttributes(frameDocument);\n"
                            + "            }\n"
                            + "        } catch (ignored) {}\n"
                            + "    }\n"
                            + "    window.__clonexHlsDetectorScan = scan;\n"
                            + "\n"
                            + "    // MutationObserver ve el atributo después del cambio; este hook\n"
                            + "    // conserva también la URL asignada justo antes de que un player\n"
                            + "    // la sustituya por blob:/MediaSource.\n"
                            + "    try {\n"
                            + "        if (window.HTMLMediaElement && window.HTMLMediaElement.prototype) {\n"
                            + "            var mediaSrc = Object.getOwnPropertyDescriptor(window.HTMLMediaElement.prototype, 'src');\n"
                            + "            if (mediaSrc && mediaSrc.set && mediaSrc.get && mediaSrc.configurable) {\n"
                            + "                Object.defineProperty(window.HTMLMediaElement.prototype, 'src', {\n"
                            + "                    configurable: mediaSrc.configurable,\n"
                            + "                    enumerable: mediaSrc.enumerable,\n"
                            + "                    get: mediaSrc.get,\n"
                            + "                    set: function (value) {\n"
                            + "                        try { send(value, 'dom', '', this.type || '', '', this.poster || ''); } catch (ignored) {}\n"
                            + "                        return mediaSrc.set.call(this, value);\n"
                            + "                    }\n"
                            + "                });\n"
                            + "            }\n"
                            + "        }\n"
                            + "    } catch (ignored) {}\n"
                            + "\n"
                            + "    try {\n"
                            + "        var originalFetch = window.fetch;\n"
                            + "        if (originalFetch) window.fetch = function () {\n"
                            + "            return originalFetch.apply(this, arguments).then(function (response) {\n"
                            + "                try {\n"
                            + "                    var type = response.headers.get('content-type') || '';\n"
                            + "                    send(response.url, 'fetch', type, '', '', '');\n"
                            + "                    if (looksHls(response.url, type, '')) {\n"
                            + "                        response.clone().text().then(function (body) {\n"
                            + "                            send(response.url, 'fetch', type, '', body, '');\n"
                            + "                        }).catch(function () {});\n"
                            + "                    }\n"
                            + "                } catch (ignored) {}\n"
                            + "                return response;\n"
                            + "            });\n"
                            + "        };\n"
                            + "    } catch (ignored) {}\n"
                            + "\n"
                            + "    try {\n"
                            + "        var originalOpen = XMLHttpRequest.prototype.open;\n"
                            + "        XMLHttpRequest.prototype.open = function (method, url) {\n"
                            + "            this.__clonexHlsUrl = url;\n"
                            + "            this.addEventListener('load', function () {\n"
                            + "                var finalUrl = this.responseURL || this.__clonexHlsUrl;\n"
                            + "                var type = '';\n"
                            + "                var prefix = '';\n"
                            + "                try { type = this.getResponseHeader('content-type') || ''; } catch (ignored) {}\n"
                            + "                try { prefix = typeof this.responseText === 'string' ? this.responseText.substring(0, 64) : ''; } catch (ignored) {}\n"
                            + "                send(finalUrl, 'xhr', type, '', prefix, '');\n"
                            + "            });\n"
                            + "            return originalOpen.apply(this, arguments);\n"
                            + "        };\n"
                            + "    } catch (ignored) {}\n"
                            + "\n"
                            + "    var scheduledScan = 0;\n"
                            + "    function scheduleScan() {\n"
                            + "        if (scheduledScan) return;\n"
                            + "        scheduledScan = setTimeout(function () {\n"
                            + "            scheduledScan = 0;\n"
                            + "            scan();\n"
                            + "        }, 150);\n"
                            + "    }\n"
                            + "    function installMutationObserver() {\n"
                            + "        try {\n"
                            + "            if (!document.documentElement || window.__clonexHlsMutationObserver) return;\n"
                            + "            window.__clonexHlsMutationObserver = new MutationObserver(scheduleScan);\n"
                            + "            window.__clonexHlsMutationObserver.observe(\n"
                            + "                document.documentElement,\n"
                            + "                {\n"
                            + "                    childList: true,\n"
                            + "                    subtree: true,\n"
                            + "                    attributes: true,\n"
                            + "                    attributeFilter: [\n"
                            + "                        'src', 'type', 'data-src', 'data-url', 'data-file', 'data-hls',\n"
                            + "                        'data-playlist', 'data-source', 'data-sources', 'data-config',\n"
                            + "                        'data-setup', 'data-store'\n"
                            + "                    ]\n"
                            + "                }\n"
                            + "            );\n"
                            + "        } catch (ignored) {}\n"
                            + "    }\n"
                            + "    installMutationObserver();\n"
                            + "    try {\n"
                            + "        if (window.PerformanceObserver) {\n"
                            + "            new PerformanceObserver(function (list) {\n"
                            + "                var entries = list.getEntries();\n"
                            + "                for (var i = 0; i < entries.length; i++) send(entries[i].name, 'performance', '', '', '', '');\n"
                            + "            }).observe({ entryTypes: ['resource'] });\n"
                            + "        }\n"
                            + "    } catch (ignored) {}\n"
                            + "\n"
                            + "    document.addEventListener('play', scheduleScan, true);\n"
                            + "    document.addEventListener('DOMContentLoaded', function () { installMutationObserver(); scan(); }, false);\n"
                            + "    scan();\n"
                            + "    var scans = 0;\n"
                            + "    var timer = setInterval(function () {\n"
                            + "        scan();\n"
                            + "        scans++;\n"
                            + "        if (scans >= 20) clearInterval(timer);\n"
                            + "    }, 1000);\n"
                            + "})();",
                            originRules));
            this.documentScript = new DocumentStartScript(handler);
        }
    }

    /**
     * Maps the source label sent by the script to a ResourceType, lowercasing under the root
     * locale so the result does not vary with the device language. For example, "XHR" gives XHR,
     * while "dom", an empty label or any unknown label gives DOM.
     */
    public static final ResourceType parseType(HlsWebViewDetector detector, String typeName) {
        Locale locale = Locale.ROOT;
        String lowerCase = typeName.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return switch (lowerCase) {
            case "player" -> ResourceType.PLAYER;
            case "fetch" -> ResourceType.FETCH;
            case "xhr" -> ResourceType.XHR;
            case "performance" -> ResourceType.PERFORMANCE;
            case "html" -> ResourceType.HTML;
            default -> ResourceType.DOM;
        };
    }

    public final void submit(RequestInfo request) {
        // Returning before the map is touched means a URL reported before attaching is not blocked
        // later.
        if (!this.scriptInstalled) return;

        // Solo se despacha una URL cuando supera la prioridad ya registrada
        // para ella; tener cabeceras suma un punto.
        int priority;
        // Base priority by source is player 50, fetch and XHR 40, native network 30, HTML 20, and
        // performance and DOM 10. The default branch runs only for a ResourceType constant missing
        // from this switch.
        switch (request.type) {
            case PLAYER:
                priority = 50;
                break;
            case FETCH:
            case XHR:
                priority = 40;
                break;
            case PERFORMANCE:
            case DOM:
                priority = 10;
                break;
            case NETWORK:
                priority = 30;
                break;
            case HTML:
                priority = 20;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A request with at least one header gets one extra point, so a URL reported again by the
        // same kind of source with headers outranks its header-less report.
        int i = request.headers.isEmpty() ^ true ? 1 : 0;
        int combinedPriority = priority + i;

        boolean allowed;
        // The lookup and the update happen under one lock, so two threads reporting the same URL
        // at equal priority cannot both pass.
        synchronized (this.pendingPriorities) {
            Integer num = (Integer) this.pendingPriorities.get(request.url);
            int existingPriority = num != null ? num.intValue() : -1;
            // The new priority must be strictly greater. For example, a URL first seen by
            // performance timing without headers stores 10; a later fetch report with headers (41)
            // passes and stores 41; a repeat at 41, or a DOM report at 10, is dropped.
            allowed = existingPriority < combinedPriority;
            if (allowed) {
                Integer num2 = combinedPriority;
                this.pendingPriorities.put(request.url, num2);
            }
        }
        if (allowed) {
            // The callback runs later on the main looper, after submit has returned, and only if
            // scriptInstalled is still set.
            this.mainHandler.post(() -> { if (scriptInstalled) scriptHost.invoke(request); });
        }
    }

    /**
     * Handles a URL observed outside the page script. It is dropped when normalization against
     * currentUrl yields null, when isAllowedUrl rejects it, or when the URL alone fails the
     * candidate check; otherwise it is submitted as NETWORK, priority 30 or 31.
     */
    public final void reportNetworkUrl(String rawUrl, Map headers) {
        String url = HlsUrlUtils.normalizeStreamUrl(rawUrl, this.currentUrl);
        if (url == null) return;
        if (!Dialogs.isAllowedUrl(url)) return;
        if (!HlsUrlUtils.isHlsCandidate(14, url, null, null)) return;
        // Headers come from buildRequestHeaders, given the URL and the caller's map. Whether they
        // are empty decides the extra point in submit.
        submit(new RequestInfo(url, ResourceType.NETWORK, null, this.currentUrl, null,
                null, Dialogs.buildRequestHeaders(url, url, headers), url, 52));
    }

    /**
     * Checks a loaded resource and the URLs written in its body. Returns true when the resource
     * itself passed the candidate check or when at least one body URL passed the allow check. A
     * true result does not mean submit forwarded anything, because submit drops reports of equal
     * or lower priority.
     */
    public final boolean reportPageUrls(String url, String mimeType, String body, Map headers) {
        Intrinsics.checkNotNullParameter(url, "url");
        String streamUrl = HlsUrlUtils.normalizeStreamUrl(url, this.currentUrl);
        if (streamUrl == null) return false;
        if (!Dialogs.isAllowedUrl(streamUrl)) return false;
        // The MIME type and body are passed to the candidate check here, whereas reportNetworkUrl
        // passes null for both.
        boolean accepted = HlsUrlUtils.isHlsCandidate(4, streamUrl, mimeType, body);
        if (accepted) {
            submit(new RequestInfo(streamUrl, ResourceType.NETWORK, mimeType, this.currentUrl, null,
                    null, Dialogs.buildRequestHeaders(streamUrl, streamUrl, headers), streamUrl, 48));
        }
        // A null or blank body skips extraction, so the result then depends only on the resource
        // itself.
        String text = !StringPredicates.isNullOrBlank(body) ? body : null;
        if (text != null) {
            // Collects pairs of match start offset and URL from both patterns. Relative matches
            // resolve against the resource URL, not against currentUrl.
            List<kotlin.Pair> scoredMatches = new ArrayList<>();
            SequenceIterator matches = new SequenceIterator(
                    TextRegex.findAll(HlsUrlUtils.urlPattern, text));
            while (matches.hasNext()) {
                UrlMatchResult match = (UrlMatchResult) matches.next();
                // Plain-pattern matches are kept whenever they normalize, with no candidate check.
                String candidateUrl = HlsUrlUtils.normalizeStreamUrl(match.value(), streamUrl);
                if (candidateUrl != null) {
                    Integer score = match.range().start;
                    kotlin.Pair valuePair = new kotlin.Pair(score, candidateUrl);
                    scoredMatches.add(valuePair);
                }
            }
            SequenceIterator embeddedMatches = new SequenceIterator(
                    TextRegex.findAll(HlsUrlUtils.embeddedUrlPattern, text));
            while (embeddedMatches.hasNext()) {
                UrlMatchResult match = (UrlMatchResult) embeddedMatches.next();
                // Group 1 of the embedded pattern holds the URL. Unlike plain matches, it must
                // also pass the candidate check.
                String candidateUrl = HlsUrlUtils.normalizeStreamUrl(
                        (String) ((MatchGroups) match.groupValues()).get(1), streamUrl);
                if (candidateUrl != null && HlsUrlUtils.isHlsCandidate(14, candidateUrl, null, null)) {
                    Integer score = match.range().start;
                    kotlin.Pair valuePair = new kotlin.Pair(score, candidateUrl);
                    scoredMatches.add(valuePair);
                }
            }
            // Quita las URL repetidas conservando el orden tras ordenar las coincidencias.
            Collection uniqueUrls = new LinkedHashSet<>();
            // The order comes from the comparator passed here. The LinkedHashSet keeps a URL only
            // at the first position it reaches, so a URL matched by both patterns is submitted
            // once.
            Iterator sorted = ListOps.sortedWith(scoredMatches, new SelectorComparator(17)).iterator();
            while (sorted.hasNext()) {
                uniqueUrls.add((String) ((kotlin.Pair) sorted.next()).getSecond());
            }
            // Each allowed URL is submitted as HTML, priority 20 or 21, with the resource URL
            // given to header building. It sets the result to true even if submit ignores it.
            for (String discoveredUrl : (List<String>) ListOps.toList(uniqueUrls)) {
                if (Dialogs.isAllowedUrl(discoveredUrl)) {
                    submit(new RequestInfo(discoveredUrl, ResourceType.HTML, null, this.currentUrl,
                            null, null, Dialogs.buildRequestHeaders(streamUrl, discoveredUrl, headers),
                            streamUrl, 52));
                    accepted = true;
                }
            }
        }
        return accepted;
    }
}
