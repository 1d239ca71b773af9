package app.core;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

/** androidx.webkit's WebView provider factory, loaded on first use. */
public final class WebViewFactoryHolder {
    public static final WebViewProviderFactory factory = WebViewGlueCommunicator.getFactory();

    private WebViewFactoryHolder() {
    }
}
