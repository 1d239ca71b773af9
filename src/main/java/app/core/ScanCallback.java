/*
 * Deferred step that, when run, passes the request currently in holder to
 * WebViewSniffer.emitHlsStream together with the state captured at construction. That state
 * includes the continuation, cancel and done flags, loader and player refs, options, url, type,
 * handler, lock and web view. The Ref.ObjectRef fields are stored by reference, so values set on
 * them after construction are seen when compute runs.
 */
package app.core;

import android.os.Handler;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import o.Cy;
import kotlin.Unit;

public final class ScanCallback extends LambdaBase implements Cy {

    public final CancellableContinuation callbacks;
    public final AtomicBoolean cancelFlag;
    public final AtomicBoolean doneFlag;
    /**
     * Read again on each compute call rather than at construction, so a request placed here before
     * a later call is the one that gets emitted.
     */
    public final Ref.ObjectRef holder;
    public final Handler handler;
    public final Object lock;
    public final Ref.ObjectRef loader;
    public final Map options;
    public final Ref.ObjectRef player;
    public final String type;
    public final String url;
    public final WebView webView;

    public ScanCallback(Ref.ObjectRef holder, CancellableContinuation callbacks, AtomicBoolean cancelFlag, AtomicBoolean doneFlag, Ref.ObjectRef loader, Map options, String url, String type, CoroutineScope scope, Handler handler, Object lock, Ref.ObjectRef player, WebView webView) {
        super(0);
        this.holder = holder;
        this.callbacks = callbacks;
        this.cancelFlag = cancelFlag;
        this.doneFlag = doneFlag;
        this.loader = loader;
        this.options = options;
        this.url = url;
        this.type = type;
        this.handler = handler;
        this.lock = lock;
        this.player = player;
        this.webView = webView;
    }

    @Override
    public final Object compute() {
        // When holder has no value yet, nothing is emitted and the call still returns Unit.INSTANCE.
        // Any later attempt has to come from another invocation.
        RequestInfo requestInfo = (RequestInfo) this.holder.element;
        if (requestInfo != null) {
            // Every argument except requestInfo comes straight from the stored fields, so repeated
            // calls pass the same flags, lock and references each time.
            WebViewSniffer.emitHlsStream(this.callbacks, this.cancelFlag, this.doneFlag, this.loader, this.options, this.url, this.type, this.handler, this.lock, this.player, this.webView, requestInfo);
        }
        return Unit.INSTANCE;
    }
}
