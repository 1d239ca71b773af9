package app.core;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/** BoundaryInterfaceReflectionUtil.castToSuppLibClass under the name HlsWebViewDetector uses. */
public final class BoundaryProxies {
    private BoundaryProxies() {
    }

    public static Object castTo(Class type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }
}
