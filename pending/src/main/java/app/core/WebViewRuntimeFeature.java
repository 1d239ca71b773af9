/*
 * Runtime check for a WebView feature built on t3, whose constructor always receives 2 between the
 * two given strings. b() decides availability according to mode.
 */
package app.core;

import app.core.Kv0;
import app.core.Lv0;
import app.core.fG;
import app.core.t3;
import app.core.uv0;

// Mode 0 checks multi-process support, any other mode checks multi-profile support.
public final class WebViewRuntimeFeature extends t3 {
    public final int mode;

    public WebViewRuntimeFeature(String str, int i13, String str2) {
        super(str, 2, str2);
        this.mode = i13;
    }

    @Override
    public final boolean b() {
        switch (this.mode) {
            case 0:
                // Mode 0 needs both super.b() and fG.G("MULTI_PROCESS"). A false Kv0.b.b() then
                // throws UnsupportedOperationException instead of returning false.
                if (super.b() && fG.G("MULTI_PROCESS")) {
                    boolean loaded = uv0.a;
                    if (!Kv0.b.b()) {
                        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                    }
                    return Lv0.a.getStatics().isMultiProcessEnabled();
                }
                break;
            default:
                // Other modes ask fG.G first and call super.b() only when it passes.
                if (fG.G("MULTI_PROFILE"))
                    return super.b();
                break;
        }
        return false;
    }
}
