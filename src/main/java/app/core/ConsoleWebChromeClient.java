/*
 * A WebChromeClient that silences a page's dialogs and console. Alerts and confirms are confirmed
 * at once, prompts answer with an empty string, requests for new windows are declined, and console
 * messages are marked handled. Returning true from each JavaScript dialog hook means the WebView
 * shows no dialog of its own.
 */
package app.core;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConsoleWebChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Checks, ignoring case, whether the text contains error and then exception, but the
        // outcome does not change the return value. Every message, including a null one, is
        // reported as handled.
        String msg = "";
        if (consoleMessage != null) {
            msg = consoleMessage.message();
            Intrinsics.checkNotNullExpressionValue(msg, "message(...)");
            boolean isError = StringsKt.contains(msg, "error", true);
            if (!isError) {
                msg = consoleMessage.message();
                Intrinsics.checkNotNullExpressionValue(msg, "message(...)");
                boolean isException = StringsKt.contains(msg, "exception", true);
                isError = isException;
            }
            if (isError) {
                consoleMessage.message();
            }
        }
        boolean handled = true;
        return handled;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        return false;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        if (jsResult != null) {
            jsResult.confirm();
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        if (jsResult != null) {
            jsResult.confirm();
        }
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        if (jsPromptResult != null) {
            // Confirming with an empty string makes the page's prompt() call return an empty
            // string instead of null.
            jsPromptResult.confirm("");
        }
        return true;
    }
}
