/*
 * Coroutine body that, for a rumble.com page URL, fetches the page, finds an embed URL in it,
 * fetches that embed page, finds a stream URL there, and returns a Video describing the HLS stream
 * with request headers and any cookies picked up along the way. Each run builds its own
 * OkHttpClient with a fresh SiteCookieJar, so the cookies set by the two page loads are what end
 * up in the Cookie header. The HTTP calls block the running thread and no step suspends. Another
 * host, a failed or empty response, a missing URL or an error during the fetch steps gives null.
 */
package app.core;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import okhttp3.OkHttpClient;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;

public final class RumbleHlsExtractor extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String url;
    public final AppContext appContext;
    /**
     * Caller-supplied headers, passed to both page requests and used as the base for the stream
     * headers.
     */
    public final Map headers;

    public RumbleHlsExtractor(String str, Map map, Continuation continuation, AppContext appContext) {
        super(2, continuation);
        this.url = str;
        this.appContext = appContext;
        this.headers = map;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, stores the first argument as scope and
        // runs the body at once with Unit.
        return ((RumbleHlsExtractor) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RumbleHlsExtractor rumbleHlsExtractor = new RumbleHlsExtractor(this.url, this.headers, continuation, this.appContext);
        rumbleHlsExtractor.scope = obj;
        return rumbleHlsExtractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List a2;
        Object obj2;
        // Rethrows if the coroutine was resumed with a failure result, before any network work is
        // done.
        ResultKt.throwOnFailure(obj);
        Map map = this.headers;
        Object coroutineScope = this.scope;
        String str = this.url;
        Intrinsics.checkNotNullParameter(str, "url");
        // Other hosts get null without any network access.
        if (!Dialogs.matchesHost(str, "rumble.com")) {
            return null;
        }
        // Fresh for each run, so the cookies set while loading the page and the embed page are the
        // only ones read back later for the stream headers.
        SiteCookieJar inMemoryCookieJar = new SiteCookieJar();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.proxy(Proxy.NO_PROXY);
        clientBuilder.proxyAuthenticator(okhttp3.Authenticator.NONE);
        List interceptors = clientBuilder.interceptors();
        interceptors.add(Interceptors.application);
        List networkInterceptors = clientBuilder.networkInterceptors();
        networkInterceptors.add(Interceptors.network);
        okhttp3.Interceptor interceptor = MediaHelpers.retryInterceptor;
        // The filters run after the shared application and network interceptors have been added,
        // so they may remove those too; the retry interceptor is added afterwards and so stays in
        // both chains.
        CollectionsKt.removeAll(interceptors, ProviderFilter.interceptorFilter);
        CollectionsKt.removeAll(networkInterceptors, ProviderFilter.networkInterceptorFilter);
        interceptors.add(interceptor);
        networkInterceptors.add(interceptor);
        clientBuilder.cookieJar(inMemoryCookieJar);
        // The connect and read limits apply to each step, while the 25-second call timeout bounds
        // the whole call, redirects included.
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(12L, TimeUnit.SECONDS);
        clientBuilder.callTimeout(25L, TimeUnit.SECONDS);
        clientBuilder.followRedirects(true);
        clientBuilder.followSslRedirects(true);
        OkHttpClient httpClient2 = clientBuilder.build();
        AppContext appContext = this.appContext;
        try {
            // The page URL is passed both as the target and as the last argument; unlike the
            // second request, the third argument is null here.
            Response execute = httpClient2.newCall(AppContext.baseRequestBuilder(appContext, str, null, map, str).c()).execute();
            String string;
            try {
                if (execute.isSuccessful()) {
                    ResponseBody responseBody = execute.body();
                    if (responseBody != null) {
                        string = responseBody.string();
                        // Blank or oversized pages are ignored
                        if (StringsKt.isBlank(string) || string.length() > 2000000) {
                            string = null;
                        }
                    } else {
                        string = null;
                    }
                } else {
                    string = null;
                }
            } catch (Throwable th) {
                // Closes the response before rethrowing, so the connection is released even when
                // reading the body fails; on success it is closed just below.
                CloseableKt.closeFinally(execute, th);
                throw th;
            }
            CloseableKt.closeFinally(execute, null);
            if (string == null) {
                return null;
            }
            // Page HTML and its URL go to extractEmbedUrl; without an embed URL there is no stream
            // to look for.
            String extractEmbedUrl = RumbleUrlExtractor.extractEmbedUrl(string, str);
            if (extractEmbedUrl == null) {
                return null;
            }
            // The embed page is requested with the original page URL as the third argument, where
            // the first request passed null.
            Response execute2 = httpClient2.newCall(AppContext.baseRequestBuilder(appContext, extractEmbedUrl, str, map, str).c()).execute();
            String string2;
            try {
                if (execute2.isSuccessful()) {
                    ResponseBody responseBody2 = execute2.body();
                    if (responseBody2 != null) {
                        string2 = responseBody2.string();
                        if (StringsKt.isBlank(string2) || string2.length() > 2000000) {
                            string2 = null;
                        }
                    } else {
                        string2 = null;
                    }
                } else {
                    string2 = null;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(execute2, th);
                throw th;
            }
            CloseableKt.closeFinally(execute2, null);
            if (string2 == null) {
                return null;
            }
            // The stream URL is searched for in the embed page HTML, with the embed URL as the
            // second argument.
            String findStreamUrl = RumbleUrlExtractor.findStreamUrl(string2, extractEmbedUrl);
            if (findStreamUrl == null) {
                return null;
            }
            // Copied into a mutable map so the fixed values below can be set; put replaces any
            // Accept, User-Agent, Referer or Origin the built map already holds.
            Map mutableMap = MapsKt.toMutableMap(Dialogs.buildHeaders(str, findStreamUrl, map));
            mutableMap.put("Accept", "*/*");
            mutableMap.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36");
            mutableMap.put("Referer", extractEmbedUrl);
            mutableMap.put("Origin", "https://rumble.com");
            HttpUrl parse = null;
            try {
                // A malformed stream URL makes HttpUrl.get throw; the Video is then returned
                // without a Cookie header instead of failing.
                parse = HttpUrl.get(findStreamUrl);
            } catch (IllegalArgumentException ignored) {
            }
            if (parse != null) {
                a2 = inMemoryCookieJar.loadForRequest(parse);
                // An empty cookie list is treated like none, so no empty Cookie header is added.
                if (!(!((ArrayList) a2).isEmpty())) {
                    a2 = null;
                }
                if (a2 != null) {
                    // Each cookie is rendered by CookieTransforms.headerValue and the results are
                    // separated by "; ".
                    mutableMap.put("Cookie", CollectionsKt.joinToString(a2, "; ", "", "", -1, "...", CookieTransforms.headerValue));
                }
            }
            // Stream URL, headers, type "hls" and the embed URL are the values supplied here; the
            // other arguments are left null or false.
            obj2 = new com.lanrevan.clonex.models.Video(findStreamUrl, mutableMap, "hls", null, null, null, null, extractEmbedUrl, null, null, false, 3960);
            return obj2;
        } catch (Throwable th) {
            // Any exception from the fetch steps is wrapped as a failure and then reported to the
            // caller as null.
            obj2 = ResultKt.createFailure(th);
            Throwable exception = obj2 instanceof Result.Failure ? ((Result.Failure) obj2).exception : null;
            if (exception != null) {
                System.out.getClass();
            }
            if (exception != null) {
                return null;
            }
            return obj2;
        }
    }
}
