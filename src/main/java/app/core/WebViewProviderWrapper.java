package app.core;

import androidx.webkit.internal.WebViewProviderAdapter;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** androidx.webkit's WebViewProviderAdapter, with its boundary object in reach of app.core. */
public final class WebViewProviderWrapper extends WebViewProviderAdapter {
    public final WebViewProviderBoundaryInterface boundary;

    public WebViewProviderWrapper(WebViewProviderBoundaryInterface boundary) {
        super(boundary);
        this.boundary = boundary;
    }
}
