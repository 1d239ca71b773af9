/*
 * Drives a player page inside a WebView by posting JavaScript function calls to the main thread,
 * and keeps an insertion-ordered set of listeners. callJsFunction turns every argument into text,
 * quoting strings, and hands the function name and the argument texts to a DispatchTask posted on
 * a main-looper handler. The WebView is therefore used on the main thread whichever thread calls
 * it.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class WebYouTubePlayer implements EmbeddedPlayer {
    public final Handler handler;
    public final LinkedHashSet listeners;
    public final WebView webView;

    public WebYouTubePlayer(WebView webView) {
        ParamChecks.checkNotNullParameter(webView, "webView");
        this.webView = webView;
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new LinkedHashSet();
    }

    public final void callJsFunction(WebView webView, String functionName, Object... args) {
        ArrayList arrayList = new ArrayList(args.length);
        for (Object obj : args) {
            if (obj instanceof String) {
                // Escaped so the argument stays a single JavaScript string literal
                obj = "\'" + ((String) obj).replace("\\", "\\\\").replace("\'", "\\\'") + "\'";
            }
            // Non-string values such as 1.5f go in as their toString form without quotes; a string
            // like it's becomes 'it\'s'. A null argument throws NullPointerException here.
            arrayList.add(obj.toString());
        }
        this.handler.post(new DispatchTask(webView, functionName, arrayList, 12));
    }
}
