package app.core;

import kotlin.jvm.functions.Function1;

/** What HlsWebViewDetector hands each accepted RequestInfo to. */
public interface DetectorSettingsCallback extends Function1<Object, Object> {
}
