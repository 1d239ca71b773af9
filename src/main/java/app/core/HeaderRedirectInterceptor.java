/*
 * OkHttp interceptor that sends each request on through the chain unchanged and returns the
 * response as received. Both values of kind take the same path. Each reads the URL and header
 * names and, for redirects, the Location header alongside the custom header map.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderRedirectInterceptor implements Interceptor {
    public final Map customHeaders;
    public final int kind;

    public HeaderRedirectInterceptor(LinkedHashMap customHeaders, int kind) {
        this.kind = kind;
        this.customHeaders = customHeaders;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        switch (kind) {
            case 0:
                // The map is null-checked on every request, so a null map throws
                // NullPointerException when the first request passes.
                Intrinsics.checkNotNullParameter(customHeaders, "$customHeaders");
                Request request = chain.request();
                String url = request.url().toString();
                CollectionsKt.toList(request.headers().names()).toString();
                Response response = chain.proceed(request);
                // isRedirect is true for the redirect status codes OkHttp recognises. The Location
                // header defaults to null here, which String.valueOf turns into the text "null".
                if (response.isRedirect()) {
                    String.valueOf(response.header("Location", null));
                    String.valueOf(customHeaders);
                }
                return response;
            default:
                Intrinsics.checkNotNullParameter(customHeaders, "$customHeaders");
                Request request2 = chain.request();
                String url2 = request2.url().toString();
                CollectionsKt.toList(request2.headers().names()).toString();
                Response response2 = chain.proceed(request2);
                if (response2.isRedirect()) {
                    String.valueOf(response2.header("Location", null));
                    String.valueOf(customHeaders);
                }
                return response2;
        }
    }
}
