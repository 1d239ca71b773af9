package app.core;

import org.chromium.support_lib_boundary.ScriptReferenceBoundaryInterface;

/** The document-start script HlsWebViewDetector installed; remove() takes it off the WebView. */
public final class DocumentStartScript {
    public final ScriptReferenceBoundaryInterface handler;

    public DocumentStartScript(ScriptReferenceBoundaryInterface handler) {
        this.handler = handler;
    }

    public void remove() {
        handler.remove();
    }
}
