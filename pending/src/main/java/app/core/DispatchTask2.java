/*
 * Packs three untyped arguments and an integer kind into one Runnable, so many unrelated deferred
 * actions can share a single class. run switches on kind and casts first, second and third to the
 * types that branch expects. Branches forward player events, deliver HTTP call results or errors,
 * and finish a view transition. Others start emoji font loading on an executor, update a playlist
 * binding, complete a future, and drive a WebView by injecting scripts or calling a JavaScript
 * function. The caller must pair each kind with arguments of the matching types, or run throws
 * ClassCastException.
 */
package app.core;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 11 each have a case; every other value, negative ones
     * included, runs the default WebView function call.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind comes last here while the fields keep the argument order, so arg1 lands in first,
     * arg2 in second and arg3 in third.
     */
    public DispatchTask2(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Sends player event 1009, built from the Format in second and the MediaPeriodInfo in
            // third. The getClass calls on task, session and player throw NullPointerException if
            // any is null, before anything is sent.
            case 0: {
                StreamTask task = (StreamTask) this.first;
                task.getClass();
                int value = GaplessConstants.API_LEVEL;
                SessionHolder session = task.session;
                session.getClass();
                ExoPlayerImpl player = session.player;
                player.getClass();
                EventDispatcher eventDispatcher = player.eventDispatcher;
                EventBundle bundle = eventDispatcher.createEventBundle();
                eventDispatcher.sendEvent(bundle, 1009, new EventRunnable(bundle, (Format) this.second, (MediaPeriodInfo) this.third, 7));
                return;
            }
            // The Call comes from the secondary field of the DynamicHelper. Cancellation is
            // checked when the task runs, not when it was posted.
            case 1: {
                Call call = (Call) ((DynamicHelper) this.first).secondary;
                boolean canceled = call.delegate.isCanceled();
                ErrorCallback callback = (ErrorCallback) this.second;
                // A call canceled in between gets an IOException "Canceled" through onError, and
                // the Response2 in third is never handed on.
                if (canceled) {
                    callback.onError(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, (Response2) this.third);
                }
                return;
            }
            // Delivers the Throwable in third to onError unconditionally, with no cancellation
            // check.
            case 2: {
                Call call = (Call) ((DynamicHelper) this.first).secondary;
                ((ErrorCallback) this.second).onError(call, (Throwable) this.third);
                return;
            }
            // Ends the view transition for the View in second inside the container, then removes
            // the owner from the TransitionOperation held in owner.holder.value.
            case 3: {
                ViewGroup container = (ViewGroup) this.first;
                Intrinsics.checkNotNullParameter(container, "$container");
                ViewTransitionHolder owner = (ViewTransitionHolder) this.third;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                container.endViewTransition((View) this.second);
                ((TransitionOperation) owner.holder.value).remove(owner);
                return;
            }
            // Reports the Exception in third to the Dispatcher, with the window index and period
            // id read from the CallbackState.
            case 4: {
                CallbackState state = (CallbackState) this.first;
                int windowIndex = state.windowIndex;
                PeriodId periodId = state.periodId;
                ((Dispatcher) this.second).notifyFailure(windowIndex, periodId, (Exception) this.third);
                return;
            }
            // Loads the emoji font provider for the task's context and starts metadata loading on
            // the given executor. Any Throwable on this path, including the missing-provider
            // RuntimeException, goes to callback.fail, and the executor is then shut down.
            case 5: {
                LoadTask task = (LoadTask) this.first;
                ResultCallback callback = (ResultCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                task.getClass();
                try {
                    FontProvider fontProvider = MediaHelpers.loadEmojiFontProvider(task.context);
                    if (fontProvider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) (MetadataLoader) fontProvider.provider;
                    // The executor is written while holding the loader's lock, and before load is
                    // started.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    ((MetadataLoader) fontProvider.provider).load(new InitCallback(callback, executor));
                } catch (Throwable e) {
                    callback.fail(e);
                    executor.shutdown();
                }
                return;
            }
            // Builds the candidate period list, copies it into the binding's segments, and finally
            // pushes the player's current state into the binding.
            case 6: {
                LoadTask2 task = (LoadTask2) this.first;
                task.getClass();
                PackedList candidates = ((ListBuilder) this.second).build();
                EventDispatcher dispatcher = task.dispatcher;
                RouteState state = dispatcher.state;
                state.getClass();
                ItemBinding binding = dispatcher.binding;
                binding.getClass();
                binding.segments = PathSet.copyOf(candidates);
                // With an empty list, current and fallback keep their previous values. Otherwise
                // current becomes the first candidate and fallback becomes the PeriodId in third,
                // whose getClass call throws if it is null.
                if (!candidates.isEmpty()) {
                    binding.current = (PeriodId) candidates.get(0);
                    PeriodId fallbackPeriodId = (PeriodId) this.third;
                    fallbackPeriodId.getClass();
                    binding.fallback = fallbackPeriodId;
                }
                // The cached value is built only while it is null, from state, segments, current
                // and config; later runs keep the existing one.
                if ((PeriodId) binding.cached == null) {
                    binding.cached = ItemBinding.create(state, (PathSet) binding.segments, (PeriodId) binding.current, (TimelinePeriod) binding.config);
                }
                binding.apply(((ExoPlayerImpl) state).getPlayerState());
                return;
            }
            // Forwards the builder's size as the index and its key as a PeriodId, together with
            // the LoadInfo in third, to onConnect.
            case 7: {
                ImmutableMapBuilder task = (ImmutableMapBuilder) this.first;
                int index = task.size;
                PeriodId key = (PeriodId) task.key;
                ((TransferCallback) this.second).onConnect(index, key, (LoadInfo) this.third);
                return;
            }
            // The pair carries the window index as an Integer in first and the PeriodId in second.
            // These go, with the Exception in third, to notifyFailure on the dispatcher reached
            // through the Allocator's holder.
            case 8: {
                EventDispatcher dispatcher = (EventDispatcher) ((DispatcherHolder) ((Allocator) this.first).holder).dispatcher;
                Pair pair = (Pair) this.second;
                dispatcher.notifyFailure((Integer) pair.first, (PeriodId) pair.second, (Exception) this.third);
                return;
            }
            // Hands the future and outcome to the static FutureCompleter.complete, together with
            // the completer from first.
            case 9: {
                CompletableFuture future = (CompletableFuture) this.second;
                Outcome outcome = (Outcome) this.third;
                FutureCompleter.complete((FutureCompleter) this.first, future, outcome);
                return;
            }
            // Same as kind 0, except the Format is first stored as the player's pendingFormat;
            // then event 1017 is created and sent.
            case 10: {
                StreamTask task = (StreamTask) this.first;
                task.getClass();
                int value = GaplessConstants.API_LEVEL;
                SessionHolder session = task.session;
                session.getClass();
                ExoPlayerImpl player = session.player;
                Format format = player.pendingFormat = (Format) this.second;
                EventDispatcher eventDispatcher = player.eventDispatcher;
                EventBundle bundle = eventDispatcher.createEventBundle();
                eventDispatcher.sendEvent(bundle, 1017, new EventRunnable(bundle, format, (MediaPeriodInfo) this.third, 19));
                return;
            }
            // Null-checks all three arguments, then runs a fixed bridge script followed by the
            // caller's script. Any exception from either call is swallowed, so a failure in the
            // first also skips the second without notice.
            case 11: {
                Intrinsics.checkNotNullParameter((WaawSource) this.first, "this$0");
                WebView webView = (WebView) this.second;
                Intrinsics.checkNotNullParameter(webView, "$webView");
                String script = (String) this.third;
                Intrinsics.checkNotNullParameter(script, "$script");
                try {
                    webView.evaluateJavascript("(function() {\n    if (window.__waawBridgeInjected) {\n        return;\n    }\n    window.__waawBridgeInjected = true;\n\n    function report(url, from) {\n        try {\n            if (!url) return;\n            if (String(url).indexOf('data:') === 0) return;\n            if (String(url).indexOf('android-webview-video-poster:') === 0) return;\n            WaawBridge.onM3u8Found(String(url));\n        } catch (e) {}\n    }\n\n    function normalize(url) {\n        if (!url) return '';\n        if (String(url).startsWith('//')) return 'https:' + url;\n        return String(url);\n    }\n\n    function extractM3u8Urls(text) {\n        var results = [];\n        try {\n            var source = String(text || '');\n            var index = 0;\n            while (index < source.length) {\n                var start = source.indexOf('http', index);\n                if (start === -1) break;\n                var end = start;\n                while (end < source.length) {\n                    var ch = source.charAt(end);\n                    if (\n                        ch === ' ' ||\n                        ch === '\\n' ||\n                        ch === '\\r' ||\n                        ch === '\\t' ||\n                        ch === '\"' ||\n                        ch === \"'\" ||\n                        ch === '<' ||\n                        ch === '>'\n                    ) {\n                        break;\n                    }\n                    end++;\n                }\n                var candidate = source.substring(start, end);\n                if (candidate.indexOf('.m3u8') !== -1) {\n                    results.push(candidate);\n                }\n                index = end + 1;\n            }\n        } catch (e) {}\n        return results;\n    }\n\n    try {\n        var bootstrapMedia = document.getElementById('olvideo_html5_api') || document.querySelector('video');\n        window.__waawBootstrapVurl = normalize(window.vurl || '');\n        window.__waawBootstrapCurrentSrc = normalize(\n            bootstrapMedia && bootstrapMedia.currentSrc ? bootstrapMedia.currentSrc : ''\n        );\n    } catch (e) {}\n\n    try {\n        var origOpen = XMLHttpRequest.prototype.open;\n        XMLHttpRequest.prototype.open = function(method, url) {\n            report(normalize(url), 'xhr.open');\n            return origOpen.apply(this, arguments);\n        };\n    } catch (e) {}\n\n    try {\n        var origSend = XMLHttpRequest.prototype.send;\n        XMLHttpRequest.prototype.send = function(body) {\n            this.addEventListener('readystatechange', function() {\n                try {\n                    if (this.readyState === 4 && this.responseText) {\n                        var matches = extractM3u8Urls(this.responseText);\n                        for (var i = 0; i < matches.length; i++) report(matches[i], 'xhr.response');\n                    }\n                } catch (e) {}\n            });\n            return origSend.apply(this, arguments);\n        };\n    } catch (e) {}\n\n    try {\n        if (window.fetch) {\n            var origFetch = window.fetch;\n            window.fetch = function(input, init) {\n                var u = typeof input === 'string' ? input : (input && input.url ? input.url : '');\n                report(normalize(u), 'fetch');\n                return origFetch.apply(this, arguments).then(function(resp) {\n                    try {\n                        var cloned = resp.clone();\n                        cloned.text().then(function(text) {\n                            try {\n                                var matches = extractM3u8Urls(text);\n                                for (var i = 0; i < matches.length; i++) report(matches[i], 'fetch.response');\n                            } catch (e) {}\n                        });\n                    } catch (e) {}\n                    return resp;\n                });\n            };\n        }\n    } catch (e) {}\n\n    try {\n        var videoProto = HTMLMediaElement && HTMLMediaElement.prototype;\n        if (videoProto) {\n            var descriptor = Object.getOwnPropertyDescriptor(videoProto, 'src');\n            if (descriptor && descriptor.set) {\n                Object.defineProperty(videoProto, 'src', {\n                    configurable: true,\n                    enumerable: descriptor.enumerable,\n                    get: function() {\n                        return descriptor.get ? descriptor.get.call(this) : '';\n                    },\n                    set: function(value) {\n                        report(normalize(value), 'media.src');\n                        return descriptor.set.call(this, value);\n                    }\n                });\n            }\n        }\n    } catch (e) {}\n\n    try {\n        var checkPlayer = function() {\n            try {\n                if (window.olplayer && typeof window.olplayer.src === 'function' && !window.olplayer.__waawPatched) {\n                    var originalSrc = window.olplayer.src.bind(window.olplayer);\n                    window.olplayer.src = function(input) {\n                        try {\n                            if (typeof input === 'string') {\n                                report(normalize(input), 'olplayer.src.string');\n                            } else if (input && input.src) {\n                                report(normalize(input.src), 'olplayer.src.object');\n                            }\n                        } catch (e) {}\n                        return originalSrc(input);\n                    };\n                    window.olplayer.__waawPatched = true;\n                }\n\n                if (window.vurl && normalize(window.vurl) !== window.__waawBootstrapVurl) {\n                    report(normalize(window.vurl), 'window.vurl');\n                }\n\n                var media = document.getElementById('olvideo_html5_api') || document.querySelector('video');\n                if (media && media.currentSrc && normalize(media.currentSrc) !== window.__waawBootstrapCurrentSrc) {\n                    report(normalize(media.currentSrc), 'video.currentSrc');\n                }\n            } catch (e) {}\n        };\n\n        checkPlayer();\n        window.setInterval(checkPlayer, 700);\n    } catch (e) {}\n})();", null);
                    // The caller's script runs after the bridge, when its hooks are already in
                    // place.
                    webView.evaluateJavascript(script, null);
                } catch (Exception e) {
                }
                return;
            }
            // Builds a javascript: URL that calls the named function with the string arguments
            // joined by commas exactly as given, so each string must already be JavaScript
            // expression text. For function "f" and arguments ["1", "'a'"], the URL is
            // javascript:f(1,'a').
            default: {
                WebView webView = (WebView) this.first;
                Intrinsics.checkNotNullParameter(webView, "$this_invoke");
                String function = (String) this.second;
                Intrinsics.checkNotNullParameter(function, "$function");
                List stringArgs = (List) this.third;
                Intrinsics.checkNotNullParameter(stringArgs, "$stringArgs");
                webView.loadUrl("javascript:" + function + "(" + CollectionUtils.joinToString(stringArgs, ",", null, null, null, 62) + ")");
                return;
            }
        }
    }
}
