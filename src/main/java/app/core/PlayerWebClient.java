/*
 * Serves as the WebView client for two player screens, chosen by mode: mode 0 pairs with
 * PlayerMobileFragment and the TV branches cast fragment to PlayerTvFragment. When a page
 * finishes, it injects a mode-specific script that starts videos and strips ads and pop-ups;
 * mobile mode also reposts a PageScriptLoop on the fragment's handler. In mobile mode, resource
 * requests and navigations are filtered through MediaHelpers, the fragment's block list and
 * keyword lists, and blocked resources get empty bodies. Mode 1 moves to the next server on a load
 * error. The TV navigation paths ask the fragment whether a URL should be blocked relative to the
 * playback source.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment;
import com.lanrevan.clonex.fragments.player.PlayerTvFragment;

import java.io.ByteArrayInputStream;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class PlayerWebClient extends android.webkit.WebViewClient {
    /**
     * 0 selects the mobile branches. The error handler and the string-URL override act only on 1,
     * while onPageFinished and the request-based override treat any non-zero value as TV.
     */
    public final int mode;
    public final Fragment fragment;
    /**
     * The playback's source URL is the reference each navigation check compares the requested URL
     * against.
     */
    public final com.lanrevan.clonex.models.Video playback;

    public PlayerWebClient(Fragment fragment, com.lanrevan.clonex.models.Video playback, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.playback = playback;
    }

    /**
     * Both branches call the base first. A null WebView skips script injection, but mobile mode
     * still reschedules its loop.
     */
    @Override
    public final void onPageFinished(WebView webView, String str) {
        switch (this.mode) {
            case 0:
                super.onPageFinished(webView, str);
                PlayerMobileFragment playerMobileFragment = (PlayerMobileFragment) this.fragment;
                // No result callback is given to evaluateJavascript, so whatever the script
                // returns is dropped.
                if (webView != null) {
                    // Mobile script. It starts paused videos, unmutes them and lifts them to the
                    // top z-index. It stubs window.open, alert, prompt and confirm, and drops
                    // string timers that mention navigation keywords. It refuses location.assign,
                    // replace and, where the browser lets href be redefined, href writes, and hides
                    // or removes overlay and ad elements. It
                    // restores page scrolling, cancels clicks on external, _blank or keyword
                    // links, and adds a beforeunload prompt. The CSS injector removes any earlier
                    // style tag with the same id, so repeated page loads keep one copy.
                    webView.evaluateJavascript("(function() {\n    var videos = document.getElementsByTagName('video');\n    for (var i = 0; i < videos.length; i++) {\n        if (videos[i].paused) {\n            videos[i].play().catch(e => console.log('Auto-play prevented:', e));\n        }\n        videos[i].muted = false;\n        videos[i].style.zIndex = '2147483647';\n        videos[i].style.position = 'relative';\n        if (videos[i].offsetWidth < 200 || videos[i].offsetHeight < 150) {\n            videos[i].style.width = '100%';\n            videos[i].style.height = 'auto';\n        }\n        videos[i].setAttribute('data-protected', 'true');\n    }\n    \n    window.open = function() { return null; };\n    window.alert = function() { return null; };\n    window.prompt = function() { return null; };\n    window.confirm = function() { return null; };\n    \n    const originalSetTimeout = window.setTimeout;\n    window.setTimeout = function(func, delay) {\n        if (typeof func === 'string' && \n            (func.includes('window.open') || \n             func.includes('window.location') || \n             func.includes('popup') || \n             func.includes('redirect') ||\n             func.includes('download'))) {\n            console.log('Blocked suspicious setTimeout');\n            return null;\n        }\n        if (typeof func === 'function') {\n            const wrappedFunc = function() {\n                try {\n                    func.apply(this, arguments);\n                } catch (e) {\n                    console.log('Blocked exception in setTimeout:', e);\n                }\n            };\n            return originalSetTimeout(wrappedFunc, delay);\n        }\n        return originalSetTimeout(func, delay);\n    };\n    \n    const originalSetInterval = window.setInterval;\n    window.setInterval = function(func, delay) {\n        if (typeof func === 'string' && \n            (func.includes('window.open') || \n             func.includes('window.location') || \n             func.includes('popup'))) {\n            console.log('Blocked suspicious setInterval');\n            return null;\n        }\n        return originalSetInterval(func, delay);\n    };\n    \n    const originalAssign = window.location.assign;\n    window.location.assign = function(url) {\n        console.log('Blocked location.assign:', url);\n        return null;\n    };\n    \n    const originalReplace = window.location.replace;\n    window.location.replace = function(url) {\n        console.log('Blocked location.replace:', url);\n        return null;\n    };\n    \n    let locationHref = window.location.href;\n    try { Object.defineProperty(window.location, 'href', {\n        get: function() { return locationHref; },\n        set: function(val) { \n            console.log('Blocked changing location.href to:', val);\n            return locationHref; \n        }\n    }); } catch (e) {}\n    \n    function injectBlockingCSS() {\n        var style = document.createElement('style');\n        style.id = 'ad-blocking-css';\n        style.innerHTML = `\n            div[style*=\"z-index:\"], \n            div[style*=\"z-index=\"],\n            div[style*=\"position: fixed\"],\n            div[style*=\"position:fixed\"],\n            div[class*=\"overlay\"], \n            div[id*=\"overlay\"], \n            div[class*=\"modal\"], \n            div[id*=\"modal\"],\n            div[class*=\"popup\"], \n            div[id*=\"popup\"],\n            div[class*=\"notif\"],\n            div[id*=\"notif\"],\n            div[role=\"dialog\"],\n            .overlay, .modal, .popup, .lightbox,\n            .ad, .ads, .advert, .advertisement,\n            div[id*=\"google_ads\"],\n            div[id*=\"div-gpt-ad\"],\n            div[class*=\"banner\"],\n            div[id*=\"banner\"],\n            div[class*=\"promo\"],\n            div[id*=\"promo\"],\n            div[class*=\"bsa\"],\n            div[id*=\"bsa\"],\n            div[class*=\"adsbox\"],\n            [aria-label*=\"ad\"],\n            [aria-label*=\"Ad\"],\n            [data-ad],\n            [id*=\"taboola\"],\n            [class*=\"taboola\"],\n            [id*=\"mgid\"],\n            [class*=\"mgid\"],\n            [id*=\"zergnet\"],\n            [class*=\"pub_\"],\n            [class*=\"promotions\"] {\n                display: none !important;\n                visibility: hidden !important;\n                opacity: 0 !important;\n                pointer-events: none !important;\n                height: 0 !important;\n                width: 0 !important;\n                max-height: 0 !important;\n                max-width: 0 !important;\n                overflow: hidden !important;\n            }\n            \n            html, body {\n                overflow: auto !important;\n                height: auto !important;\n            }\n            \n            video, .video-js, .vjs-tech, [class*=\"player\"] {\n                display: block !important;\n                visibility: visible !important;\n                opacity: 1 !important;\n                z-index: 2147483647 !important;\n            }\n        `;\n        \n        var existingStyle = document.getElementById('ad-blocking-css');\n        if (existingStyle) {\n            existingStyle.remove();\n        }\n        \n        document.head.appendChild(style);\n    }\n    \n    function removeAdElements() {\n        var adSelectors = [\n            'iframe[src*=\"ads\"]',\n            'iframe[src*=\"banner\"]',\n            'iframe[src*=\"pop\"]',\n            'iframe[src*=\"promo\"]',\n            'iframe:not([src*=\"player\"]):not([src*=\"embed\"]):not([src*=\"video\"])',\n            'div[class*=\"ad\"]:not([class*=\"player\"]):not([class*=\"video\"])',\n            'div[id*=\"ad\"]:not([id*=\"player\"]):not([id*=\"video\"])',\n            'ins[class*=\"adsbygoogle\"]',\n            'div[id*=\"taboola\"]',\n            'div[id*=\"mgid\"]',\n            'div[class*=\"outbrain\"]',\n            'div[data-ad]',\n            '[data-ad-slot]',\n            '[data-ad-client]',\n            '.ad-banner',\n            '.ad-container',\n            '.ad-slot',\n            '.ad-wrapper',\n            '.popup-ad',\n            '.popup-overlay',\n            '.modal-backdrop',\n            '.modal-container',\n            'div[style*=\"z-index\"][style*=\"position: fixed\"]'\n        ];\n        \n        adSelectors.forEach(function(selector) {\n            try {\n                var elements = document.querySelectorAll(selector);\n                elements.forEach(function(el) {\n                    if (!el.querySelector('video') && \n                        !el.id?.includes('player') && \n                        !el.className?.includes('player')) {\n                        el.remove();\n                    }\n                });\n            } catch (e) {\n                console.log('Error removing ads:', e);\n            }\n        });\n        \n        var allElements = document.querySelectorAll('div');\n        allElements.forEach(function(el) {\n            try {\n                var style = window.getComputedStyle(el);\n                var zIndex = parseInt(style.zIndex);\n                var position = style.position;\n                \n                if (!isNaN(zIndex) && zIndex > 999 && \n                   (position === 'fixed' || position === 'absolute')) {\n                    \n                    if (!el.querySelector('video') && \n                        !el.id?.includes('player') && \n                        !el.className?.includes('player') &&\n                        !el.querySelector('[class*=\"player\"]')) {\n                        el.style.display = 'none';\n                        el.style.visibility = 'hidden';\n                    }\n                }\n            } catch (e) {}\n        });\n    }\n    \n    function fixScrollIssues() {\n        document.documentElement.style.overflow = 'auto';\n        document.body.style.overflow = 'auto';\n        document.documentElement.style.position = 'static';\n        document.body.style.position = 'static';\n        document.documentElement.style.height = 'auto';\n        document.body.style.height = 'auto';\n    }\n    \n    injectBlockingCSS();\n    removeAdElements();\n    fixScrollIssues();\n    \n    document.addEventListener('click', function(e) {\n        var target = e.target;\n        while (target) {\n            if (target.tagName === 'A') {\n                var href = target.getAttribute('href');\n                if (href && (href.startsWith('http') || href.startsWith('//')) &&\n                    !href.includes(window.location.hostname)) {\n                    console.log('Blocked click on external link:', href);\n                    e.preventDefault();\n                    e.stopPropagation();\n                    return false;\n                }\n                \n                if (target.getAttribute('target') === '_blank' || \n                    (href && \n                     (href.includes('#ad') || \n                      href.includes('javascript:') || \n                      href.includes('popup') || \n                      href.includes('download')))) {\n                    console.log('Blocked suspicious link click');\n                    e.preventDefault();\n                    e.stopPropagation();\n                    return false;\n                }\n            }\n            target = target.parentNode;\n        }\n    }, true);\n    \n    window.addEventListener('beforeunload', function(e) {\n        e.preventDefault();\n        e.returnValue = '';\n        return '';\n    });\n})();", null);
                }
                // A loop left over from an earlier page load is cancelled before the new one is
                // posted, so the fragment's handler holds at most one pending PageScriptLoop from
                // this client.
                Runnable deferredAction2 = playerMobileFragment.loadTimeoutRunnable;
                Handler handler = playerMobileFragment.mainHandler;
                if (deferredAction2 != null) {
                    handler.removeCallbacks(deferredAction2);
                }
                playerMobileFragment.loadTimeoutRunnable = new PageScriptLoop(this, webView, playerMobileFragment);
                // The runnable is stored on the fragment before posting so the next page finish
                // can cancel it; it first runs 800 ms after this call.
                handler.postDelayed(playerMobileFragment.loadTimeoutRunnable, 800L);
                return;
            // TV script. It plays and unmutes every video and pins it full screen once it plays.
            // confirm answers true and prompt answers an empty string. It then removes ad elements
            // that hold no video once. It removes them again on every DOM change under body and every 1000 ms. Each
            // run of this script adds one more observer and one more interval to the page.
            default:
                // Any mode other than 0 lands here and runs the TV script.
                super.onPageFinished(webView, str);
                if (webView != null) {
                    webView.evaluateJavascript("(function() {\n    var videos = document.getElementsByTagName('video');\n    for (var i = 0; i < videos.length; i++) {\n        videos[i].play();\n        videos[i].muted = false;\n        videos[i].addEventListener('play', function() {\n            this.style.position = 'fixed';\n            this.style.top = '0';\n            this.style.left = '0';\n            this.style.width = '100%';\n            this.style.height = '100%';\n            this.style.zIndex = '9999999';\n        });\n    }\n    window.open = function() { return null; };\n    window.alert = function() {};\n    window.confirm = function() { return true; };\n    window.prompt = function() { return ''; };\n    var originalSetTimeout = window.setTimeout;\n    window.setTimeout = function(func, delay) {\n        if (typeof func === 'string' && (\n            func.includes('ads') || \n            func.includes('pop') || \n            func.includes('banner') ||\n            func.includes('overlay')\n        )) {\n            return null;\n        }\n        return originalSetTimeout(func, delay);\n    };\n    var originalSetInterval = window.setInterval;\n    window.setInterval = function(func, delay) {\n        if (typeof func === 'string' && (\n            func.includes('ads') || \n            func.includes('pop') || \n            func.includes('banner') ||\n            func.includes('overlay')\n        )) {\n            return null;\n        }\n        return originalSetInterval(func, delay);\n    };\n    function removeAds() {\n        var adSelectors = [\n            'iframe[src*=\"ads\"]',\n            'iframe[src*=\"banner\"]',\n            'iframe[src*=\"pop\"]',\n            'div[class*=\"ad\"]',\n            'div[id*=\"ad\"]',\n            'div[class*=\"overlay\"]',\n            'div[id*=\"overlay\"]',\n            'div[class*=\"popup\"]',\n            'div[id*=\"popup\"]',\n            'div[class*=\"banner\"]',\n            'div[id*=\"banner\"]',\n            'ins[class*=\"adsbygoogle\"]',\n            'script[src*=\"ads\"]',\n            'script[src*=\"banner\"]',\n            'script[src*=\"pop\"]',\n            '[data-ad-slot]',\n            '.ad-banner', '.ad-container',\n            '.popup', '.popup-ad',\n            '.overlay', '.modal',\n            '[style*=\"z-index:\"][style*=\"position: fixed\"]',\n            '[style*=\"z-index:\"][style*=\"position:fixed\"]',\n            '[style*=\"z-index: \"][style*=\"position: fixed\"]',\n            'div[style*=\"position: fixed\"][style*=\"display: block\"]',\n            'div[style*=\"position:fixed\"][style*=\"display:block\"]'\n        ];\n        adSelectors.forEach(function(selector) {\n            var elements = document.querySelectorAll(selector);\n            elements.forEach(function(el) {\n                if (el.tagName !== 'VIDEO' && !el.querySelector('video')) {\n                    el.remove();\n                }\n            });\n        });\n        var fixedElements = document.querySelectorAll('[style*=\"position: fixed\"], [style*=\"position:fixed\"]');\n        fixedElements.forEach(function(el) {\n            if (el.tagName !== 'VIDEO' && !el.querySelector('video')) {\n                el.remove();\n            }\n        });\n        var overlays = document.querySelectorAll('[style*=\"z-index:\"]');\n        overlays.forEach(function(el) {\n            var style = window.getComputedStyle(el);\n            var zIndex = parseInt(style.zIndex);\n            if (zIndex > 100 && el.tagName !== 'VIDEO' && !el.querySelector('video')) {\n                el.remove();\n            }\n        });\n    }\n    removeAds();\n    var observer = new MutationObserver(function(mutations) {\n        removeAds();\n    });\n    observer.observe(document.body, {\n        childList: true,\n        subtree: true\n    });\n    setInterval(removeAds, 1000);\n})();", null);
                    return;
                }
                return;
        }
    }

    /**
     * Mode 1 shows the error, then moves forward through the fragment's server list; every other
     * mode keeps the base behaviour.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        switch (this.mode) {
            case 1:
                PlayerTvFragment playerTvFragment = (PlayerTvFragment) this.fragment;
                // str is the error description WebView supplies.
                Toast.makeText(playerTvFragment.requireContext(), "Error cargando video: " + str, Toast.LENGTH_LONG).show();
                // An empty server list ends after the toast, with no retry.
                if (!playerTvFragment.servers.isEmpty()) {
                    List list = playerTvFragment.servers;
                    com.lanrevan.clonex.models.Video.Server channelInfo = playerTvFragment.currentChannel;
                    Intrinsics.checkNotNullParameter(list, "<this>");
                    // With servers [A, B, C] and current B, the index is 2, so C is chosen. With
                    // current C the index is 3, which shows the no-more-servers toast. A current
                    // server missing from the list gives indexOf -1, so the index is 0 and the
                    // first server is retried.
                    int indexOf = list.indexOf(channelInfo) + 1;
                    if (indexOf < playerTvFragment.servers.size()) {
                        // The chosen server is passed to selectServer with null as the second
                        // argument.
                        playerTvFragment.getChannelViewModel().selectServer((com.lanrevan.clonex.models.Video.Server) playerTvFragment.servers.get(indexOf), null);
                        return;
                    } else {
                        Toast.makeText(playerTvFragment.requireContext(), "No hay más servidores disponibles", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            default:
                super.onReceivedError(webView, i, str, str2);
                return;
        }
    }

    /**
     * The base returns null, which lets WebView load the resource normally; any non-null response
     * replaces the load. Only mode 0 filters; other modes always defer to the base.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            case 0:
                WebResourceResponse shouldInterceptRequest;
                Uri url;
                // A missing request or URL becomes an empty string for the keyword checks and
                // Uri.EMPTY for MediaHelpers, so nothing below sees null.
                String uri = (webResourceRequest == null || (url = webResourceRequest.getUrl()) == null) ? null : url.toString();
                if (uri == null) {
                    uri = "";
                }
                Uri url2 = webResourceRequest != null ? webResourceRequest.getUrl() : null;
                if (url2 == null) {
                    url2 = Uri.EMPTY;
                }
                Intrinsics.checkNotNull(url2);
                // The checks run in order. MediaHelpers wins first, then the allow keywords win
                // over the block list. A URL holding both 'video' and '/ads/' is loaded, but one
                // MediaHelpers rejects is emptied even if it holds 'player'.
                if (!MediaHelpers.isAllowedUrl(url2)) {
                    // Disallowed URLs get the response from EmptyWebResponse.create(), unlike
                    // keyword hits below.
                    shouldInterceptRequest = EmptyWebResponse.create();
                } else if (StringsKt.contains(uri, "player", false) || StringsKt.contains(uri, "video", false) || StringsKt.contains(uri, "embed", false) || StringsKt.contains(uri, "stream", false)) {
                    // The four allow keywords are matched case-sensitively.
                    shouldInterceptRequest = super.shouldInterceptRequest(webView, webResourceRequest);
                } else if (PlayerMobileFragment.isBlockedUrl((PlayerMobileFragment) this.fragment, uri) || StringsKt.contains(uri, "analytics", false) || StringsKt.contains(uri, "/ads/", true) || StringsKt.contains(uri, "/ad/", true) || StringsKt.contains(uri, "banner", true) || StringsKt.contains(uri, "pop.js", true) || StringsKt.contains(uri, "popup.js", true) || StringsKt.contains(uri, "tracker", false) || StringsKt.contains(uri, "pixel", false) || StringsKt.contains(uri, "stats", false)) {
                    // The fragment's own list and 'analytics', 'tracker', 'pixel' and 'stats' are
                    // checked case-sensitively. The ad path and script keywords ignore case. A hit
                    // gets an empty UTF-8 text/plain body instead of the resource.
                    byte[] bytes = "".getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    shouldInterceptRequest = new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(bytes));
                } else {
                    shouldInterceptRequest = super.shouldInterceptRequest(webView, webResourceRequest);
                }
                return shouldInterceptRequest;
            default:
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    /**
     * Mode 1 returns true, which cancels the navigation, when the fragment's shouldBlockUrl
     * rejects str against the playback source; otherwise the base decides.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.mode) {
            case 1:
                String str2 = this.playback.getSource();
                return PlayerTvFragment.shouldBlockUrl((PlayerTvFragment) this.fragment, str2, str) ? true
                        : super.shouldOverrideUrlLoading(webView, str);
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    /**
     * Returning true cancels the navigation and false lets WebView load it. Mobile mode cancels
     * anything MediaHelpers rejects or the fragment blocks. It then lets through only URLs that
     * pass NalStartCode.matchesBaseUrl against the playback source.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            case 0: {
                boolean z;
                Uri url;
                // Same null handling as in shouldInterceptRequest: an empty string for text checks
                // and Uri.EMPTY for MediaHelpers.
                String uri = (webResourceRequest == null || (url = webResourceRequest.getUrl()) == null) ? null : url.toString();
                if (uri == null) {
                    uri = "";
                }
                Uri url2 = webResourceRequest != null ? webResourceRequest.getUrl() : null;
                if (url2 == null) {
                    url2 = Uri.EMPTY;
                }
                Intrinsics.checkNotNull(url2);
                if (!MediaHelpers.isAllowedUrl(url2) || PlayerMobileFragment.isBlockedUrl((PlayerMobileFragment) this.fragment, uri)) {
                    return true;
                }
                String str = this.playback.getSource();
                // With source S, a link that fails matchesBaseUrl(S, uri) returns true and the
                // page stays where it is, even though it passed both earlier checks.
                if (NalStartCode.matchesBaseUrl(str, uri)) {
                    z = super.shouldOverrideUrlLoading(webView, webResourceRequest);
                } else {
                    z = true;
                }
                return z;
            }
            default: {
                String str2 = null;
                Uri url;
                // Unlike the mobile path, a missing request or URL leaves str2 null, and that null
                // goes straight to shouldBlockUrl.
                if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
                    str2 = url.toString();
                }
                String str3 = this.playback.getSource();
                return PlayerTvFragment.shouldBlockUrl((PlayerTvFragment) this.fragment, str3, str2) ? true
                        : super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        }
    }
}
