package app.core;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrevan.clonex.CloudflareChallengeActivity;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Watches the challenge page: once Cloudflare has set its clearance cookie for the target URL, the request named by
 * the activity completes with the page's cookies and the activity closes.
 */
public final class ChallengeWebViewClient extends WebViewClient {
    private final CloudflareChallengeActivity activity;

    public ChallengeWebViewClient(CloudflareChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        completeIfCleared(activity);
    }

    /** True when the clearance cookie is there and the request was completed with it (by this call or before). */
    public static boolean completeIfCleared(CloudflareChallengeActivity activity) {
        if (activity.completed.get()) {
            return true;
        }
        String cookies = CookieManager.getInstance().getCookie(activity.targetUrl);
        if (cookies == null || !cookies.contains("cf_clearance=")) {
            return false;
        }
        if (activity.completed.compareAndSet(false, true)) {
            CompletableDeferred<String> deferred = ErrorDispatcher.listeners.get(activity.requestId);
            if (deferred != null) {
                deferred.complete(cookies);
            }
            activity.finish();
        }
        return true;
    }
}
