package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Both kind values run the same steps.
 */
public final class HeaderRedirectInterceptor implements LoaderFactory2 {
    public final Map customHeaders;
    public final int kind;

    public HeaderRedirectInterceptor(LinkedHashMap customHeaders, int kind) {
        this.kind = kind;
        this.customHeaders = customHeaders;
    }

    @Override
    public final Response createLoader(Chain chain) {
        switch (kind) {
            case 0:
                Intrinsics.j(customHeaders, "$customHeaders");
                Request request = chain.e;
                String url = request.a.a;
                ListOps.toList(request.c.e()).toString();
                // The request goes on unchanged. When response.l() holds, its Location header and
                // customHeaders are passed to the ContextUtils checks, and the response is
                // returned as chain.b produced it.
                Response response = chain.b(request);
                if (response.l()) {
                    ContextUtils.checkLocation(response.f("Location", null));
                    ContextUtils.checkHeaders(customHeaders);
                }
                return response;
            default:
                Intrinsics.j(customHeaders, "$customHeaders");
                Request request2 = chain.e;
                String url2 = request2.a.a;
                ListOps.toList(request2.c.e()).toString();
                Response response2 = chain.b(request2);
                if (response2.l()) {
                    ContextUtils.checkLocation(response2.f("Location", null));
                    ContextUtils.checkHeaders(customHeaders);
                }
                return response2;
        }
    }
}
