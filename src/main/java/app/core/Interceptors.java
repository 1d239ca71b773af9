package app.core;

import okhttp3.Interceptor;

/** The app's own interceptors a site client starts with, as RumbleHlsExtractor names them. */
public final class Interceptors {
    public static final Interceptor application = core.Bindings.requestInterceptor;
    public static final Interceptor network = core.Bindings.networkInterceptor;

    private Interceptors() {
    }
}
