package app.core;

import kotlin.jvm.functions.Function1;

/** ProviderFilter's filters, as ScriptUrlResolver names them. */
public final class InterceptorFilters {
    public static final Function1<Object, Boolean> applicationFilter = ProviderFilter.interceptorFilter;
    public static final Function1<Object, Boolean> networkFilter = ProviderFilter.networkInterceptorFilter;

    private InterceptorFilters() {
    }
}
