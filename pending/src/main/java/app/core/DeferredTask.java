/*
 * Runnable that carries four untyped arguments and picks its action by kind. Kind 0 forwards a
 * load event, with the dispatcher's window index, to a transfer callback. Every other kind loads a
 * URL into a WebView with Referer, Origin and User-Agent headers. The meaning of target through
 * fourth depends entirely on kind.
 */
package app.core;

import android.webkit.WebView;

public final class DeferredTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * Callers must pass objects matching the casts in run for the chosen kind, or run fails with a
     * ClassCastException.
     */
    public DeferredTask(Object target, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((TransferCallback) second).onLoadEvent(((ListenerDispatcher) target)
                        .windowIndex, (LoadInfo) third, (LoadData) fourth);
                break;
            default:
                WebView view = (WebView) target;
                Intrinsics.checkNotNullParameter(view, "$view");
                String iframeString = (String) second;
                Intrinsics.checkNotNullParameter(iframeString, "$iframeUrl");
                String refererString = (String) third;
                Intrinsics.checkNotNullParameter(refererString, "$watchUrl");
                String baseString = (String) fourth;
                Intrinsics.checkNotNullParameter(baseString, "$baseUrl");

                // The second argument is the URL loaded, the third becomes Referer and the fourth
                // becomes Origin. The User-Agent value is a fixed string.
                view.loadUrl(iframeString, HeadersUtils.mapOf(new ValuePair(
                        "Referer", refererString), new ValuePair("Origin", baseString), new ValuePair(
                        "User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like " +
                                "Gecko) Chrome/145.0.0.0 " +
                                "Safari/537.36")));
                break;
        }
    }
}
