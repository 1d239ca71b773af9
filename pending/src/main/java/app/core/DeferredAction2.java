/*
 * Bundles many unrelated deferred actions into one Runnable. The kind value, fixed at
 * construction, picks the case in run, and target and payload hold the objects that case works on.
 * Kinds 0 to 13 each have their own case. Any other kind, such as the 14 set by the WebView
 * constructor, runs the default WebView teardown. Three kinds post this same instance again: kind
 * 9 may resubmit itself to a dispatcher, kind 10 reposts every 800 ms while its fragment is
 * active, and kind 13 reposts on each animation frame while a settle continues. Any throwable
 * escaping a case leaves run unchanged through rethrow.
 */
package app.core;

import android.app.Application;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

import app.core.Hh;
import app.core.Jp0;
import app.core.L80;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

public final class DeferredAction2 implements Runnable {
    /**
     * Chooses the branch of run; it never changes after construction, so one instance always
     * repeats the same action when it is reposted.
     */
    public final int kind;
    public final Object target;
    /**
     * Left non-final because kind 9 overwrites it with each task it pulls from the queue, so a
     * resubmitted instance starts from that task.
     */
    public Object payload;

    @Override
    public void run() {
        // The outer catch only passes throwables on unchanged, so checked exceptions from
        // reflection or callbacks can leave a Runnable's run method without being wrapped.
        try {
            switch (kind) {
                // Kind 0 completes a pending overflow open. The builder's callback, if both exist,
                // is told of the mode change before any popup work, and the popup is touched only
                // while the menu view has a window token, that is, while it is attached to a
                // window.
                case 0 -> {
                    OverflowHost host = (OverflowHost) target;
                    BaseDialogBuilder builder = host.builder;
                    if (builder != null) {
                        ModeCallback callback = builder.callback;
                        if (callback != null) {
                            callback.onModeChanged(builder);
                        }
                    }
                    View menuView = (View) host.menuView;
                    if (menuView != null && menuView.getWindowToken() != null) {
                        PopupController popup = (PopupController) payload;
                        // A popup that is already showing is just recorded as shown. A hidden one
                        // is shown only if it has an anchor, and is recorded only after show
                        // returns, so a popup without an anchor is never stored on the host.
                        if (!popup.isShowing()) {
                            if (popup.anchor != null) {
                                popup.show(0, 0, false, false);
                                host.shownPopup = popup;
                            }
                        } else {
                            host.shownPopup = popup;
                        }
                    }
                    // Cleared on every normal path, including when the menu view is detached and
                    // nothing was shown, so the host does not keep this pending open after it has
                    // run.
                    host.pendingOpen = null;
                }
                // Kind 1 stores target as the activity being recreated on the payload callbacks
                // object.
                case 1 ->
                        ((RecreationCallbacks) payload).recreatingActivity = target;
                // Kind 2 unregisters the target callbacks from the payload Application.
                case 2 ->
                        ((Application) payload).unregisterActivityLifecycleCallbacks((RecreationCallbacks) target);
                // Kind 3 stops an activity through reflection. target is passed as the token and
                // payload is the object the method is invoked on.
                case 3 -> {
                    try {
                        Method stopWithReason = ActivityRecreation.performStopWithReason;
                        Object token = target;
                        Object thread = payload;
                        // The four-argument variant with a reason string is used whenever it was
                        // resolved; otherwise the three-argument performStop is invoked with the
                        // same token and false flag.
                        if (stopWithReason != null) {
                            stopWithReason.invoke(thread, token, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            ActivityRecreation.performStop.invoke(thread, token, Boolean.FALSE);
                        }
                    } catch (RuntimeException e) {
                        // Only an exception whose class is exactly RuntimeException and whose
                        // message starts with "Unable to stop" is rethrown. Subclasses, other
                        // messages and every other throwable, including reflection failures, end
                        // the case silently.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable ignored) {
                        // Other failures while stopping the activity are ignored.
                    }
                }
                // Kind 4 passes the target Typeface to the runner held in the payload holder's l
                // field, and does nothing when that field is null.
                case 4 -> {
                    L80 holder = (L80) payload;
                    AsyncRunner runner = (AsyncRunner) holder.l;
                    if (runner != null) {
                        runner.applyTypeface((Typeface) target);
                    }
                }
                // Kind 5 runs once after a first draw. It marks the draw as done in both the
                // tracker and the watcher, then detaches the payload listener and clears the
                // watcher's queued callbacks, so the same listener does not fire again.
                case 5 -> {
                    StartupTracker tracker = StartupTracker.getInstance();
                    // Calling getClass makes a null instance from getInstance fail here with a
                    // NullPointerException instead of later.
                    tracker.getClass();
                    ObjectsEquals.check();
                    tracker.firstDrawDone.set(true);
                    ((DrawWatcher) target).state.finished = true;
                    View view = ((DrawWatcher) target).view;
                    ViewTreeObserver observer = view.getViewTreeObserver();
                    ViewTreeObserver.OnDrawListener listener = (ViewTreeObserver.OnDrawListener) payload;
                    observer.removeOnDrawListener(listener);
                    ((DrawWatcher) target).state.callbacks.clear();
                }
                // Kind 6 runs the payload task under the target settings. With strictNetwork set,
                // the current thread first gets a policy that detects network access and ends the
                // process on it, so the task must do no networking on this thread.
                case 6 -> {
                    ThreadSettings settings = (ThreadSettings) target;
                    if (settings.strictNetwork) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                    }
                    // Any throwable from the task goes to the settings' error handler instead of
                    // leaving run.
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable e) {
                        settings.errorHandler.handle(e);
                    }
                }
                // Kind 7 delivers the target event to the payload sink.
                case 7->
                        ((EventSink) payload).handleEvent((EventData) target);
                case 8->
                        AvcParameterSets.intercepted((Hh) payload).j(Jp0.k((Throwable) target));
                // Kind 9 drains a bounded dispatcher. It runs the payload, then keeps pulling
                // owner.nextTask until that returns null, and then run returns without
                // resubmitting. A failing task is reported and the loop goes on to the next.
                case 9-> {
                    int count = 0;
                    BoundedDispatcher owner;
                    TaskDispatcher dispatcher;
                    while (true) {
                        try {
                            ((Runnable) payload).run();
                        } catch (Throwable e) {
                            ErrorReporter.report(EmptyContext.INSTANCE, e);
                        }
                        owner = (BoundedDispatcher) target;
                        Runnable next = owner.nextTask();
                        if (next == null) {
                            return;
                        }
                        payload = next;
                        // After 16 tasks in a row, hand over to the dispatcher if it asks for it.
                        if (++count < 16) {
                            continue;
                        }
                        dispatcher = owner.dispatcher;
                        if (dispatcher.needsDispatch()) {
                            break;
                        }
                    }
                    // Reached only by break. This same instance is resubmitted with payload
                    // already holding the fetched but not yet run task, so that task runs first
                    // when the dispatcher next calls run.
                    dispatcher.dispatch(owner, this);
                }
                // Kind 10 does nothing, and stops its own 800 ms loop, when the payload WebView is
                // null or the fragment is no longer active. The script's result is discarded
                // because the callback passed is null.
                case 10-> {
                    WebView webView = (WebView) payload;
                    if (webView != null) {
                        PlayerMobileFragment fragment = (PlayerMobileFragment) target;
                        if (fragment.isActive()) {
                            // Re-applies the playback and ad-blocking script while the fragment stays active.
                            webView.evaluateJavascript("(function() {\n    var videos = document.getElementsByTagName('video');\n    for (var i = 0; i < videos.length; i++) {\n        if (videos[i].paused) {\n            videos[i].play().catch(e => console.log('Auto-play prevented:', e));\n        }\n        videos[i].muted = false;\n        videos[i].style.zIndex = '2147483647';\n        videos[i].style.position = 'relative';\n        if (videos[i].offsetWidth < 200 || videos[i].offsetHeight < 150) {\n            videos[i].style.width = '100%';\n            videos[i].style.height = 'auto';\n        }\n        videos[i].setAttribute('data-protected', 'true');\n    }\n    \n    window.open = function() { return null; };\n    window.alert = function() { return null; };\n    window.prompt = function() { return null; };\n    window.confirm = function() { return null; };\n    \n    const originalSetTimeout = window.setTimeout;\n    window.setTimeout = function(func, delay) {\n        if (typeof func === 'string' && \n            (func.includes('window.open') || \n             func.includes('window.location') || \n             func.includes('popup') || \n             func.includes('redirect') ||\n             func.includes('download'))) {\n            console.log('Blocked suspicious setTimeout');\n            return null;\n        }\n        if (typeof func === 'function') {\n            const wrappedFunc = function() {\n                try {\n                    func.apply(this, arguments);\n                } catch (e) {\n                    console.log('Blocked exception in setTimeout:', e);\n                }\n            };\n            return originalSetTimeout(wrappedFunc, delay);\n        }\n        return originalSetTimeout(func, delay);\n    };\n    \n    const originalSetInterval = window.setInterval;\n    window.setInterval = function(func, delay) {\n        if (typeof func === 'string' && \n            (func.includes('window.open') || \n             func.includes('window.location') || \n             func.includes('popup'))) {\n            console.log('Blocked suspicious setInterval');\n            return null;\n        }\n        return originalSetInterval(func, delay);\n    };\n    \n    const originalAssign = window.location.assign;\n    window.location.assign = function(url) {\n        console.log('Blocked location.assign:', url);\n        return null;\n    };\n    \n    const originalReplace = window.location.replace;\n    window.location.replace = function(url) {\n        console.log('Blocked location.replace:', url);\n        return null;\n    };\n    \n    let locationHref = window.location.href;\n    try { Object.defineProperty(window.location, 'href', {\n        get: function() { return locationHref; },\n        set: function(val) { \n            console.log('Blocked changing location.href to:', val);\n            return locationHref; \n        }\n    }); } catch (e) {}\n    \n    function injectBlockingCSS() {\n        var style = document.createElement('style');\n        style.id = 'ad-blocking-css';\n        style.innerHTML = `\n            div[style*=\"z-index:\"], \n            div[style*=\"z-index=\"],\n            div[style*=\"position: fixed\"],\n            div[style*=\"position:fixed\"],\n            div[class*=\"overlay\"], \n            div[id*=\"overlay\"], \n            div[class*=\"modal\"], \n            div[id*=\"modal\"],\n            div[class*=\"popup\"], \n            div[id*=\"popup\"],\n            div[class*=\"notif\"],\n            div[id*=\"notif\"],\n            div[role=\"dialog\"],\n            .overlay, .modal, .popup, .lightbox,\n            .ad, .ads, .advert, .advertisement,\n            div[id*=\"google_ads\"],\n            div[id*=\"div-gpt-ad\"],\n            div[class*=\"banner\"],\n            div[id*=\"banner\"],\n            div[class*=\"promo\"],\n            div[id*=\"promo\"],\n            div[class*=\"bsa\"],\n            div[id*=\"bsa\"],\n            div[class*=\"adsbox\"],\n            [aria-label*=\"ad\"],\n            [aria-label*=\"Ad\"],\n            [data-ad],\n            [id*=\"taboola\"],\n            [class*=\"taboola\"],\n            [id*=\"mgid\"],\n            [class*=\"mgid\"],\n            [id*=\"zergnet\"],\n            [class*=\"pub_\"],\n            [class*=\"promotions\"] {\n                display: none !important;\n                visibility: hidden !important;\n                opacity: 0 !important;\n                pointer-events: none !important;\n                height: 0 !important;\n                width: 0 !important;\n                max-height: 0 !important;\n                max-width: 0 !important;\n                overflow: hidden !important;\n            }\n            \n            html, body {\n                overflow: auto !important;\n                height: auto !important;\n            }\n            \n            video, .video-js, .vjs-tech, [class*=\"player\"] {\n                display: block !important;\n                visibility: visible !important;\n                opacity: 1 !important;\n                z-index: 2147483647 !important;\n            }\n        `;\n        \n        var existingStyle = document.getElementById('ad-blocking-css');\n        if (existingStyle) {\n            existingStyle.remove();\n        }\n        \n        document.head.appendChild(style);\n    }\n    \n    function removeAdElements() {\n        var adSelectors = [\n            'iframe[src*=\"ads\"]',\n            'iframe[src*=\"banner\"]',\n            'iframe[src*=\"pop\"]',\n            'iframe[src*=\"promo\"]',\n            'iframe:not([src*=\"player\"]):not([src*=\"embed\"]):not([src*=\"video\"])',\n            'div[class*=\"ad\"]:not([class*=\"player\"]):not([class*=\"video\"])',\n            'div[id*=\"ad\"]:not([id*=\"player\"]):not([id*=\"video\"])',\n            'ins[class*=\"adsbygoogle\"]',\n            'div[id*=\"taboola\"]',\n            'div[id*=\"mgid\"]',\n            'div[class*=\"outbrain\"]',\n            'div[data-ad]',\n            '[data-ad-slot]',\n            '[data-ad-client]',\n            '.ad-banner',\n            '.ad-container',\n            '.ad-slot',\n            '.ad-wrapper',\n            '.popup-ad',\n            '.popup-overlay',\n            '.modal-backdrop',\n            '.modal-container',\n            'div[style*=\"z-index\"][style*=\"position: fixed\"]'\n        ];\n        \n        adSelectors.forEach(function(selector) {\n            try {\n                var elements = document.querySelectorAll(selector);\n                elements.forEach(function(el) {\n                    if (!el.querySelector('video') && \n                        !el.id?.includes('player') && \n                        !el.className?.includes('player')) {\n                        el.remove();\n                    }\n                });\n            } catch (e) {\n                console.log('Error removing ads:', e);\n            }\n        });\n        \n        var allElements = document.querySelectorAll('div');\n        allElements.forEach(function(el) {\n            try {\n                var style = window.getComputedStyle(el);\n                var zIndex = parseInt(style.zIndex);\n                var position = style.position;\n                \n                if (!isNaN(zIndex) && zIndex > 999 && \n                   (position === 'fixed' || position === 'absolute')) {\n                    \n                    if (!el.querySelector('video') && \n                        !el.id?.includes('player') && \n                        !el.className?.includes('player') &&\n                        !el.querySelector('[class*=\"player\"]')) {\n                        el.style.display = 'none';\n                        el.style.visibility = 'hidden';\n                    }\n                }\n            } catch (e) {}\n        });\n    }\n    \n    function fixScrollIssues() {\n        document.documentElement.style.overflow = 'auto';\n        document.body.style.overflow = 'auto';\n        document.documentElement.style.position = 'static';\n        document.body.style.position = 'static';\n        document.documentElement.style.height = 'auto';\n        document.body.style.height = 'auto';\n    }\n    \n    injectBlockingCSS();\n    removeAdElements();\n    fixScrollIssues();\n    \n    document.addEventListener('click', function(e) {\n        var target = e.target;\n        while (target) {\n            if (target.tagName === 'A') {\n                var href = target.getAttribute('href');\n                if (href && (href.startsWith('http') || href.startsWith('//')) &&\n                    !href.includes(window.location.hostname)) {\n                    console.log('Blocked click on external link:', href);\n                    e.preventDefault();\n                    e.stopPropagation();\n                    return false;\n                }\n                \n                if (target.getAttribute('target') === '_blank' || \n                    (href && \n                     (href.includes('#ad') || \n                      href.includes('javascript:') || \n                      href.includes('popup') || \n                      href.includes('download')))) {\n                    console.log('Blocked suspicious link click');\n                    e.preventDefault();\n                    e.stopPropagation();\n                    return false;\n                }\n            }\n            target = target.parentNode;\n        }\n    }, true);\n    \n    window.addEventListener('beforeunload', function(e) {\n        e.preventDefault();\n        e.returnValue = '';\n        return '';\n    });\n})();", null);
                            // Reposts this same instance on the fragment's handler, so the script
                            // is evaluated again every 800 ms until isActive returns false.
                            fragment.handler.postDelayed(this, 800L);
                        }
                    }
                }
                // Kind 11 passes the target value to the payload listener.
                case 11->
                        ((ValueListener) payload).accept(target);
                // Kind 12 attaches the payload dispatcher to the target sink.
                case 12->
                        ((EventSink) target).attachDispatcher((TaskDispatcher) payload);
                // Kind 13 drives the swipe behavior's settle. Each time continueSettle returns
                // true, the instance is posted for the payload view's next animation frame. The
                // chain ends when the tracker is null or continueSettle returns false.
                case 13-> {
                    DragTracker tracker = ((SwipeDismissBehavior) target).a;
                    if (tracker != null) {
                        if (tracker.continueSettle()) {
                            View view = (View) payload;
                            WeakHashMap viewMap = UnhandledKeyDispatcher.viewMap;
                            view.postOnAnimation(this);
                        }
                    }
                }
                // Default kind, set to 14 by the WebView constructor, tears down the target
                // WebView. Any Exception during teardown is caught and dropped, so teardown may
                // stop partway without error.
                default-> {
                    ErrorHolder holder = (ErrorHolder) this.payload;
                    WebView webView = (WebView) target;
                    try {
                        System.out.getClass();
                        HlsWebViewDetector detector = (HlsWebViewDetector) holder.hlsDetector;
                        // The attached flag is cleared before detaching, so a second teardown of
                        // the same detector skips this block.
                        if (detector != null && detector.attached) {
                            detector.attached = false;
                            // Script handler removal and interface removal each have their own
                            // catch, so a failure in the first still lets the JavaScript interface
                            // be removed.
                            try {
                                L80 scriptHandle = detector.scriptHandle;
                                if (scriptHandle != null) {
                                    ((ScriptHandlerBoundaryInterface) scriptHandle.l).remove();
                                }
                            } catch (Throwable e) {
                                Jp0.k(e);
                            }
                            // Cleared even when removal threw, so the detector never keeps a
                            // handle after this block.
                            detector.scriptHandle = null;
                            try {
                                detector.webView.removeJavascriptInterface("ClonexHlsBridge");
                            } catch (Throwable e) {
                                Jp0.k(e);
                            }
                        }
                        // The holder drops its detector reference whether or not the detector was
                        // attached.
                        holder.hlsDetector = null;
                        webView.stopLoading();
                        webView.onPause();
                        webView.setWebChromeClient(null);
                        // The chrome client is cleared and the WebViewClient replaced by a plain
                        // one before the blank page loads, so callbacks from that load reach
                        // default handlers rather than the app's.
                        webView.setWebViewClient(new WebViewClient());
                        webView.loadUrl("about:blank");
                        ViewParent parent = webView.getParent();
                        ViewGroup group = null;
                        // A parent that is null or not a ViewGroup is skipped. Otherwise the
                        // WebView is removed from its parent before it is destroyed.
                        if (parent instanceof ViewGroup) {
                            group = (ViewGroup) parent;
                        }
                        if (group != null) {
                            group.removeView(webView);
                        }
                        webView.removeAllViews();
                        webView.destroy();
                    } catch (Exception e) {
                        e.getMessage();
                        System.out.getClass();
                    }
                }
            }
        } catch (Throwable thrown) {
            // The result is never returned, because rethrow always throws. The throw keyword only
            // tells the compiler that this path ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * Note the argument order: the first object becomes payload and the second target, the reverse
     * of the next constructor. The boolean is unused and only selects this overload.
     */
    public DeferredAction2(Object obj, Object obj2, int i, boolean ignored) {
        this.kind = i; this.payload = obj; this.target = obj2;
    }

    /**
     * The first object becomes target and the second payload.
     */
    public DeferredAction2(Object obj, int i, Object obj2) {
        this.kind = i; this.target = obj; this.payload = obj2;
    }

    /**
     * The string argument is not stored. Kind 14 has no case of its own, so run takes the default
     * WebView teardown.
     */
    public DeferredAction2(String str, ErrorHolder error, WebView webView) {
        this.kind = 14; this.payload = error; this.target = webView;
    }

    /**
     * The boolean is unused. Kind 13 makes run drive the behavior's settle on this view.
     */
    public DeferredAction2(SwipeDismissBehavior ds, View v, boolean ignored) {
        this.kind = 13; this.target = ds; this.payload = v;
    }

    /**
     * Because T is erased at runtime, the cast checks nothing and any throwable, checked ones
     * included, is thrown unchanged. The declared return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
