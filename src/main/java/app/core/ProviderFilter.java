package app.core;

import kotlin.jvm.functions.Function1;

/**
 * What a site client drops from its interceptor lists before the retry interceptor goes last:
 * any earlier copy of that interceptor, so it runs once in each list.
 */
public final class ProviderFilter {
    public static final Function1<Object, Boolean> interceptorFilter = it -> it == MediaHelpers.retryInterceptor;
    public static final Function1<Object, Boolean> networkInterceptorFilter = it -> it == MediaHelpers.retryInterceptor;

    private ProviderFilter() {
    }
}
