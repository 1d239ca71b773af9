package app.core;

import okhttp3.Interceptor;

/** The app's own interceptors a site client starts with, as ScriptUrlResolver names them. */
public final class DefaultInterceptors {
    public static final Interceptor applicationInterceptor = Interceptors.application;
    public static final Interceptor networkInterceptor = Interceptors.network;

    private DefaultInterceptors() {
    }
}
