package app.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/**
 * Takes the player frame's src that M3u8SnifferWebViewClient looked up: opens it with the embed page
 * as Referer, or, with no frame, starts the player on the current page.
 */
public final class IframeSrcCallback implements ValueCallback<String> {
    public final WaawSource sniffer;
    public final WebView view;
    public final String embedUrl;
    public final Ref.ObjectRef resultHolder;
    public final Ref.BooleanRef state;
    public final String playerName;

    public IframeSrcCallback(WaawSource sniffer, WebView view, String embedUrl, Ref.ObjectRef resultHolder, Ref.BooleanRef state, String playerName) {
        this.sniffer = sniffer;
        this.view = view;
        this.embedUrl = embedUrl;
        this.resultHolder = resultHolder;
        this.state = state;
        this.playerName = playerName;
    }

    @Override
    public void onReceiveValue(String result) {
        String raw = result == null ? "" : result.trim();
        if (raw.length() >= 2 && raw.startsWith("\"") && raw.endsWith("\"")) raw = raw.substring(1, raw.length() - 1);
        state.element = true;
        if (raw.isEmpty() || raw.equals("null")) {
            WaawSource.injectScripts(sniffer, view);
            return;
        }
        String frameUrl;
        try {
            frameUrl = URI.create(embedUrl).resolve(raw).toString();
        } catch (IllegalArgumentException e) {
            WaawSource.injectScripts(sniffer, view);
            return;
        }
        resultHolder.element = frameUrl;
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", embedUrl);
        // Loaded outside the JavaScript callback; the frame's onPageFinished then puts the hooks in
        new Handler(Looper.getMainLooper()).post(() -> view.loadUrl(frameUrl, headers));
    }
}
