/*
 * Function object of arity 1 that holds the shared state of one WebView HLS detection session.
 * Each RequestInfo passed to invoke is forwarded with all of that state to
 * WebViewSniffer.handleRequest. The atomic flags, Ref holders, lock, continuation and WebView are
 * stored by reference. Whatever handleRequest changes in them is therefore visible to the code
 * that built this object and to later invocations. The constructor does no work beyond storing
 * them.
 */
package app.core;

import android.os.Handler;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

public final class ReusableHlsCompletion extends LambdaBase implements BackEventConsumer {

    /**
     * Ref holders like this one are shared containers whose contents handleRequest can read or
     * replace.
     */
    public final Ref.ObjectRef ref;
    public final AtomicBoolean completed;
    public final CancellableContinuation continuation;
    public final AtomicBoolean finished;
    public final AtomicBoolean failed;
    public final Ref.ObjectRef candidateRef;
    public final Map headers;
    public final String url;
    public final CoroutineScope scope;
    public final Handler handler;
    /**
     * Passed unchanged to handleRequest, so any synchronization on it is shared with the other
     * holders of the same object.
     */
    public final Object lock;
    public final Ref.ObjectRef resultRef;
    public final WebView webView;

    public ReusableHlsCompletion(Ref.ObjectRef ref, AtomicBoolean atomicBoolean, CancellableContinuation continuation, AtomicBoolean atomicBoolean2, AtomicBoolean atomicBoolean3, Ref.ObjectRef candidateRef, Map linkedHashMap, String str, CoroutineScope coroutineScope, Handler handler, Object obj, Ref.ObjectRef errorHolder, WebView webView) {
        // Arity 1 plus owner class, name and signature metadata handed to LambdaBase; invoke
        // itself does not use them.
        super(1, Coroutines.class, "completeFromReusableHlsDetector", "invokeSuspend$lambda$12$completeFromReusableHlsDetector(Lkotlin/jvm/internal/Ref$ObjectRef;Ljava/util/concurrent/atomic/AtomicBoolean;Lkotlinx/coroutines/CancellableContinuation;Ljava/util/concurrent/atomic/AtomicBoolean;Ljava/util/concurrent/atomic/AtomicBoolean;Lkotlin/jvm/internal/Ref$ObjectRef;Ljava/util/Map;Ljava/lang/String;Ljava/lang/String;Lkotlinx/coroutines/CoroutineScope;Landroid/os/Handler;Ljava/lang/Object;Lkotlin/jvm/internal/Ref$ObjectRef;Landroid/webkit/WebView;Lcom/lanrevan/clonex/extractors/HlsDetectionCandidate;)V", 0);
        this.ref = ref;
        this.completed = atomicBoolean;
        this.continuation = continuation;
        this.finished = atomicBoolean2;
        this.failed = atomicBoolean3;
        this.candidateRef = candidateRef;
        this.headers = linkedHashMap;
        this.url = str;
        this.scope = coroutineScope;
        this.handler = handler;
        this.lock = obj;
        this.resultRef = errorHolder;
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-RequestInfo argument fails this cast, and a null one is rejected by the check on
        // the next line.
        RequestInfo request = (RequestInfo) obj;
        Intrinsics.checkNotNullParameter(request, "p0");
        Handler handler = this.handler;
        Object obj2 = this.lock;
        // The arguments follow handleRequest's parameter order. The fixed desktop browser
        // user-agent string sits right after the URL, and the incoming request comes last.
        WebViewSniffer.handleRequest(this.ref, this.completed, this.continuation, this.finished, this.failed, this.candidateRef, this.headers, this.url, "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36", this.scope, handler, obj2, this.resultRef, this.webView, request);
        // The result is always Unit; any outcome is only visible through the shared state.
        return Unit.INSTANCE;
    }
}
