/*
 * Shows a WebView for a URL passed in the intent so the user can complete a Cloudflare challenge
 * page, and reports failures for a request id through ErrorDispatcher. onCreate checks the extras
 * and builds a header text above a WebView container. On TV-like devices it also adds a
 * CursorView, which dispatchKeyEvent moves with the arrow keys and turns OK presses into synthetic
 * touches. The completed flag is shared by every exit path: failWith, the unsafe-URL branch and
 * onDestroy check or set it, so onDestroy does not report a request that already has an outcome.
 * Timeout tasks carry handlerToken so onDestroy can cancel them.
 */
package com.lanrevan.clonex;

import android.app.UiModeManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import app.core.BackPressCallback;
import app.core.ChallengeWebViewClient;
import app.core.CloudflareChallengeTask;
import app.core.CursorView;
import app.core.EmptyWebResponse;
import app.core.ErrorDispatcher;
import app.core.MediaHelpers;
import app.core.TouchDispatchTask;

public final class CloudflareChallengeActivity extends AppCompatActivity {
    public static final int STABILITY = 0;
    /**
     * True on devices treated as TV-like in onCreate; it turns on the arrow-key cursor and
     * OK-to-tap handling in dispatchKeyEvent.
     */
    public boolean leanbackMode;
    /**
     * Id under which ErrorDispatcher reports failures, read from the intent extra and set to an
     * empty string when the extra is absent.
     */
    public String requestId;
    public FrameLayout webContainer;
    /**
     * Created only in leanback mode, so it stays null on touch devices; dispatchKeyEvent checks it
     * before handling arrow keys.
     */
    public CursorView cursorView;
    /**
     * Uptime at which loading began, recorded only after the URL passes validation.
     */
    public long startTimeMs;
    public String targetUrl;
    public WebView webView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tag for tasks posted to mainHandler, so onDestroy can remove them all with one call; the
     * timeout posted by scheduleTimeout carries it.
     */
    public final Object handlerToken = new Object();
    /**
     * Set to true once an outcome has been reported. Because failWith uses compareAndSet, the
     * first caller wins and later failures do nothing.
     */
    public final AtomicBoolean completed = new AtomicBoolean(false);
    /**
     * Top-left corner of the cursor in pixels, relative to webContainer; dispatchKeyEvent keeps it
     * inside the container.
     */
    public float cursorX;
    public float cursorY;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 3 dp gives 4.5
     * + 0.5 = 5.0, which becomes 5 px.
     */
    public final int dpToPx(int value) {
        return (int) ((getResources().getDisplayMetrics().density * value) + 0.5f);
    }

    /**
     * Reports ex for requestId and closes the screen, but only on the first call. compareAndSet
     * lets one caller through, and the set flag then stops onDestroy from sending its own closing
     * error.
     */
    public final void failWith(IllegalStateException ex) {
        if (this.completed.compareAndSet(false, true)) {
            ConcurrentHashMap concurrentHashMap = ErrorDispatcher.listeners;
            String str = this.requestId;
            if (str != null) {
                ErrorDispatcher.dispatchError(str, ex);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("requestId");
                throw null;
            }
            finish();
        }
    }

    /**
     * Posts CloudflareChallengeTask variant 1 at an absolute uptime, tagged with handlerToken so
     * onDestroy can cancel it. Nothing is posted once an outcome exists.
     */
    public final void scheduleTimeout(long delayMs) {
        if (this.completed.get()) {
            return;
        }
        this.mainHandler.postAtTime(new CloudflareChallengeTask(this, 1), this.handlerToken, SystemClock.uptimeMillis() + delayMs);
    }

    /**
     * Back, Escape and gamepad B always cancel. In leanback mode the arrow keys move the cursor
     * and the OK keys tap the page. Other keys, and every key other than the cancel keys on touch
     * devices, go to the default handling.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Back, Escape and gamepad B cancel the challenge
        if (event.getKeyCode() != 4 && event.getKeyCode() != 111 && event.getKeyCode() != 97) {
            if (!this.leanbackMode || this.cursorView == null) {
                return super.dispatchKeyEvent(event);
            }
            // Unit direction vector for the arrow key pressed. It stays null for any other key,
            // which then goes on to the OK check.
            Pair valuePair = null;
            switch (event.getKeyCode()) {
                case 19:
                    valuePair = new Pair(Float.valueOf(0.0f), Float.valueOf(-1.0f));
                    break;
                case 20:
                    valuePair = new Pair(Float.valueOf(0.0f), Float.valueOf(1.0f));
                    break;
                case 21:
                    valuePair = new Pair(Float.valueOf(-1.0f), Float.valueOf(0.0f));
                    break;
                case 22:
                    valuePair = new Pair(Float.valueOf(1.0f), Float.valueOf(0.0f));
                    break;
            }
            // D-pad moves the on-screen cursor, faster while the key repeats
            if (valuePair != null) {
                // Only the down action moves the cursor, but the up action is still consumed by
                // the return below, so it never reaches the WebView.
                if (event.getAction() == 0) {
                    // Speed grows as the key repeats: every 4 repeats add one step, up to 4x. With
                    // repeatCount 9, repeatSteps is 2 and the boost is 3, so at density 2 the step
                    // is 48 * 3 = 144 px.
                    int repeatSteps = event.getRepeatCount() / 4;
                    float repeatBoost = (repeatSteps <= 3 ? repeatSteps : 3) + 1.0f;
                    float unitX = ((Number) valuePair.getFirst()).floatValue();
                    float unitY = ((Number) valuePair.getSecond()).floatValue();
                    FrameLayout frameLayout = this.webContainer;
                    // Movement is skipped until the container has a size. With a zero size both
                    // bounds would clamp to 0 and pin the cursor to the corner.
                    if (frameLayout != null && frameLayout.getWidth() > 0 && frameLayout.getHeight() > 0) {
                        float step = dpToPx(24) * repeatBoost;
                        View view = this.cursorView;
                        int width = view != null ? view.getWidth() : 0;
                        // Before the cursor is measured its width is 0, so the 42 dp size from
                        // onCreate's layout params is used instead.
                        if (width <= 0) {
                            width = dpToPx(42);
                        }
                        // The cursor is square, so its width bounds both axes. If the container is
                        // smaller than the cursor, the negative range collapses to 0.
                        int maxX = frameLayout.getWidth() - width;
                        this.cursorX = RangesKt.coerceIn(unitX * step + this.cursorX, 0f, (float) (maxX < 0 ? 0 : maxX));
                        int maxY = frameLayout.getHeight() - width;
                        this.cursorY = RangesKt.coerceIn(unitY * step + this.cursorY, 0f, (float) (maxY < 0 ? 0 : maxY));
                        View view2 = this.cursorView;
                        if (view2 != null) {
                            view2.setTranslationX(this.cursorX);
                            view2.setTranslationY(this.cursorY);
                            view2.setVisibility(View.VISIBLE);
                            // Keeps the cursor drawn above the WebView after each move.
                            view2.bringToFront();
                        }
                    }
                }
                return true;
            }
            // Keys that are neither arrows nor OK keys go to the default handling.
            if (event.getKeyCode() != 23 && event.getKeyCode() != 66 && event.getKeyCode() != 160 && event.getKeyCode() != 96 && event.getKeyCode() != 109) {
                return super.dispatchKeyEvent(event);
            }
            // OK/Enter taps the page at the cursor position
            if (event.getAction() == 0 && event.getRepeatCount() == 0 && this.webView != null && !this.completed.get()) {
                WebView wv = this.webView;
                if (wv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // Taps 3 dp inside the cursor's top-left corner, clamped to the WebView's last
                // pixel. For example, a cursor at (500, 200) at density 2 taps (506, 206).
                float clampedX = RangesKt.coerceIn(this.cursorX + dpToPx(3), 0f, (float) (wv.getWidth() - 1 >= 0 ? wv.getWidth() - 1 : 0));
                float clampedY = RangesKt.coerceIn(dpToPx(3) + this.cursorY, 0f, (float) (wv.getHeight() - 1 >= 0 ? wv.getHeight() - 1 : 0));
                long now = SystemClock.uptimeMillis();
                // The down event uses now as both its down time and event time. TouchDispatchTask
                // receives the same now and coordinates 80 ms later.
                MotionEvent downEvent = MotionEvent.obtain(now, now, 0, clampedX, clampedY, 0);
                downEvent.setSource(4098);
                WebView webView = this.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView.dispatchTouchEvent(downEvent);
                // The event is recycled right after the synchronous dispatch; the delayed task
                // gets raw values, not this object.
                downEvent.recycle();
                this.mainHandler.postDelayed(new TouchDispatchTask(this, now, clampedX, clampedY), 80L);
            }
            return true;
        }
        // Cancels only on the down action, so one press reports once. failWith would ignore a
        // second call anyway.
        if (event.getAction() == 0) {
            failWith(new IllegalStateException("Verificación de Cloudflare cancelada"));
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        UiModeManager uiModeManager;
        super.onCreate(savedInstanceState);
        // Lets the challenge show over the lock screen and wake the display. Releases before API
        // 27 do this through window flags.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(2621440);
        }
        // Missing extras become empty strings, so the blank check below covers both absent and
        // empty values.
        String stringExtra = getIntent().getStringExtra("cloudflare_request_id");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.requestId = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("cloudflare_url");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.targetUrl = stringExtra2;
        String str3 = this.requestId;
        if (str3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestId");
            throw null;
        }
        // A blank id or URL falls through to finish() without building any views or loading
        // anything.
        if (!StringsKt.isBlank(str3)) {
            String str4 = this.targetUrl;
            if (str4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("targetUrl");
                throw null;
            }
            if (!StringsKt.isBlank(str4)) {
                Uri uri = Uri.parse(this.targetUrl);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
                // An unsafe URL is rejected before any view is built. completed is set first so
                // that onDestroy does not add a second, closing error.
                if (!MediaHelpers.isSafeWebUri(uri)) {
                    this.completed.set(true);
                    ErrorDispatcher.dispatchError(this.requestId, new IOException("URL Web insegura o inválida"));
                    finish();
                    return;
                }
                this.startTimeMs = SystemClock.uptimeMillis();
                Object systemService = getSystemService("uimode");
                if (systemService instanceof UiModeManager) {
                    uiModeManager = (UiModeManager) systemService;
                } else {
                    uiModeManager = null;
                }
                // Any one of three signals turns on cursor mode, so a device with no touchscreen
                // gets the arrow-key cursor even without the leanback feature.
                this.leanbackMode = (uiModeManager != null && uiModeManager.getCurrentModeType() == 4) || getPackageManager().hasSystemFeature("android.software.leanback") || !getPackageManager().hasSystemFeature("android.hardware.touchscreen");
                TextView textView = new TextView(this);
                // The instructions match the input mode chosen above.
                textView.setText(this.leanbackMode ? "Verificación de AnimeNinjaX\nMueve el cursor con las flechas, pulsa OK para seleccionar y ATRÁS para cancelar." : "Verificación de AnimeNinjaX\nToca la casilla de Cloudflare si aparece. Atrás cancela.");
                textView.setTextColor(-1);
                textView.setBackgroundColor(Color.rgb(24, 24, 24));
                textView.setTextSize(16.0f);
                textView.setGravity(17);
                textView.setPadding(24, 20, 24, 20);
                WebView webView = new WebView(this);
                webView.setBackgroundColor(-1);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setDatabaseEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(false);
                // The same user agent string is sent again as a header in loadUrl, so the first
                // request and the WebView's later ones identify alike.
                settings.setUserAgentString("Mozilla/5.0 (Linux; Android 13; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36");
                settings.setMixedContentMode(1);
                settings.setCacheMode(-1);
                settings.setBlockNetworkLoads(false);
                settings.setBlockNetworkImage(false);
                settings.setLoadsImagesAutomatically(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                EmptyWebResponse.configure(webView);
                webView.setWebChromeClient(new WebChromeClient());
                // ChallengeWebViewClient receives this activity, and page events are handled
                // there.
                webView.setWebViewClient(new ChallengeWebViewClient(this));
                this.webView = webView;
                FrameLayout frameLayout = new FrameLayout(this);
                frameLayout.setBackgroundColor(-1);
                WebView webView2 = this.webView;
                if (webView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // The WebView fills the container. The cursor, when present, is added afterwards
                // with a raised elevation so it draws on top.
                frameLayout.addView(webView2, new FrameLayout.LayoutParams(-1, -1));
                if (this.leanbackMode) {
                    int dpToPx = dpToPx(42);
                    CursorView cursorView = new CursorView(this);
                    cursorView.setElevation(dpToPx(20));
                    frameLayout.addView(cursorView, new FrameLayout.LayoutParams(dpToPx, dpToPx));
                    this.cursorView = cursorView;
                }
                this.webContainer = frameLayout;
                // Cookies set by the challenge page go to the process-wide CookieManager,
                // including third-party cookies for this WebView.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                WebView webView3 = this.webView;
                if (webView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                cookieManager.setAcceptThirdPartyCookies(webView3, true);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(1);
                linearLayout.setBackgroundColor(-1);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                FrameLayout frameLayout2 = this.webContainer;
                if (frameLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webContainer");
                    throw null;
                }
                // Zero height with weight 1 gives the container all the space left below the
                // wrap-content header.
                linearLayout.addView(frameLayout2, new LinearLayout.LayoutParams(-1, 0, 1.0f));
                setContentView(linearLayout);
                if (this.leanbackMode) {
                    FrameLayout frameLayout3 = this.webContainer;
                    if (frameLayout3 != null) {
                        // Runs CloudflareChallengeTask variant 0 on the UI thread once the
                        // container is attached.
                        frameLayout3.post(new CloudflareChallengeTask(this, 0));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webContainer");
                        throw null;
                    }
                }
                // Back presses also go through BackPressCallback while this activity is started.
                getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(0, this));
                WebView webView4 = this.webView;
                if (webView4 != null) {
                    String str5 = this.targetUrl;
                    if (str5 != null) {
                        // Starts the load with explicit user-agent and language headers, then arms
                        // the first timeout check one second out.
                        webView4.loadUrl(str5, MapsKt.mapOf(new Pair("User-Agent", "Mozilla/5.0 (Linux; Android 13; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36"), new Pair("Accept-Language", "es-ES,es;q=0.9,en;q=0.7")));
                        scheduleTimeout(1000L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("targetUrl");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        Handler handler = this.mainHandler;
        Object obj = this.handlerToken;
        // Removes the pending tasks tagged with handlerToken before the WebView is torn down.
        handler.removeCallbacksAndMessages(obj);
        if (this.webView != null) {
            // Teardown runs in order: stop loading, detach the clients so no callbacks reach this
            // activity, blank the page, detach from the parent, then destroy. Any exception is
            // swallowed so that the outcome check and super.onDestroy still run.
            try {
                WebView webView3 = this.webView;
                if (webView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView3.stopLoading();
                WebView webView4 = this.webView;
                if (webView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView4.setWebChromeClient(null);
                WebView webView5 = this.webView;
                if (webView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView5.setWebViewClient(new WebViewClient());
                WebView webView6 = this.webView;
                if (webView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView6.loadUrl("about:blank");
                WebView webView7 = this.webView;
                if (webView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                ViewParent parent = webView7.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    WebView webView8 = this.webView;
                    if (webView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    viewGroup.removeView(webView8);
                }
                WebView webView9 = this.webView;
                if (webView9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView9.removeAllViews();
                WebView webView10 = this.webView;
                if (webView10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView10.destroy();
            } catch (Throwable unused) {
            }
        }
        // A screen closed without an outcome reports closure, except during a configuration
        // change, when the activity is recreated rather than abandoned.
        if (!this.completed.get() && this.requestId != null && !isChangingConfigurations()) {
            ConcurrentHashMap concurrentHashMap = ErrorDispatcher.listeners;
            String str = this.requestId;
            if (str != null) {
                ErrorDispatcher.dispatchError(str, new IllegalStateException("La verificación de Cloudflare se cerró"));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("requestId");
                throw null;
            }
        }
        super.onDestroy();
    }
}
