/*
 * Coroutine body (a Kotlin SuspendLambda) that resolves a working URL for a script page. It builds
 * its own OkHttp client and sends a HEAD request to learn the URL after redirects, then fetches
 * that page. It returns the final URL when that URL is off the given host and the page passes
 * UrlCache.looksLikeScript. Otherwise it tries the same file name on the cached UrlCache.baseHost,
 * then finds a main.js script tag, downloads that script and asks UrlCache.resolveFromPage for a
 * URL. The first and last successful paths save their result to the cache, while the base-host
 * path does not; any dead end or exception returns the original url.
 */
package app.core;

import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ScriptUrlResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    /**
     * Substring that marks results to reject: a candidate URL containing it is treated as not
     * resolved.
     */
    public final String host;
    public final UrlCache cache;

    /**
     * Arity 2 passed to super matches the two-argument invoke.
     */
    public ScriptUrlResolver(String url, String str, UrlCache urlCache, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.host = str;
        this.cache = urlCache;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance bound to the given continuation and runs it with Unit as the
        // resume value.
        return ((ScriptUrlResolver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.host;
        UrlCache urlCache = this.cache;
        // Copies the captured url, host and cache so each run gets its own continuation.
        return new ScriptUrlResolver(url, str, urlCache, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String scriptBody;
        String scriptUrl;
        String path;
        String fallbackScript;
        String str = "/";
        String host = this.host;
        String url = this.url;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        try {
            HttpClientBuilder builder = new HttpClientBuilder();
            ClientSetup.configure(builder);
            builder.interceptors.add(DefaultInterceptors.applicationInterceptor);
            builder.networkInterceptors.add(DefaultInterceptors.networkInterceptor);
            okhttp3.Interceptor sharedInterceptor = MediaHelpers.sharedInterceptor;
            // Interceptors matching these filters are removed before the shared interceptor is
            // appended to both chains.
            CollectionsKt.removeAll(builder.interceptors, InterceptorFilters.applicationFilter);
            CollectionsKt.removeAll(builder.networkInterceptors, InterceptorFilters.networkFilter);
            builder.interceptors.add(sharedInterceptor);
            builder.networkInterceptors.add(sharedInterceptor);
            builder.sslSocketFactory(ClientDefaults.current().socketFactory, ClientDefaults.current().trustManager);
            builder.followRedirects = true;
            builder.followSslRedirects = true;
            TimeUnit unit = TimeUnit.SECONDS;
            // A host that does not connect or answer within 5 seconds throws into the outer catch,
            // which returns url.
            builder.connectTimeout(5L, unit);
            builder.readTimeout(5L, unit);
            OkHttpClient httpClient = builder.build();
            String resp = null;

            // HEAD request to learn the page URL after redirects.
            RequestDraft episodeRepo2 = new RequestDraft();
            episodeRepo2.setUrl(url);
            episodeRepo2.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36");
            episodeRepo2.setMethod("HEAD", null);

            Response headResponse = httpClient.newCall(episodeRepo2.buildRequest()).execute();
            String finalUrl;
            try {
                finalUrl = headResponse.request().url().toString();
            } catch (Throwable th) {
                // Closes the response with the pending exception attached, then lets the exception
                // propagate to the outer catch.
                try { throw th; }
                finally { CloseableKt.closeFinally(headResponse, th); }
            }
            CloseableKt.closeFinally(headResponse, null);

            RequestDraft episodeRepo3 = new RequestDraft();
            episodeRepo3.setUrl(finalUrl);
            episodeRepo3.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36");
            // A Referer is sent only when a redirect changed the URL.
            if (!Intrinsics.areEqual(finalUrl, url)) {
                episodeRepo3.setHeader("Referer", url);
            }
            episodeRepo3.get2();

            Response pageResponse = httpClient.newCall(episodeRepo3.buildRequest()).execute();
            String pageBody = null;
            try {
                // A non-2xx status or a missing body leaves pageBody null, which becomes an empty
                // string below.
                if (pageResponse.isSuccessful()) {
                    ResponseBody body = pageResponse.body();
                    if (body != null) {
                        pageBody = body.string();
                    }
                }
            } catch (Throwable th) {
                try { throw th; }
                finally { CloseableKt.closeFinally(pageResponse, th); }
            }
            CloseableKt.closeFinally(pageResponse, null);
            String pageBody2 = pageBody != null ? pageBody : "";
            // Case-sensitive substring test, since ignoreCase is false.
            boolean isHost = StringOps.contains(finalUrl, host, false);
            UrlCache urlCache = this.cache;

            // This is the first success path that saves its result to the cache.
            if (!isHost && UrlCache.looksLikeScript(pageBody2)) {
                urlCache.save(finalUrl);
                System.out.getClass();
                return finalUrl;
            }
            if (!StringOps.contains(finalUrl, host, false)) {
                System.out.getClass();
            }
            // Try the same path on the cached base host.
            String cachedBaseHost = UrlCache.baseHost;
            if (cachedBaseHost == null) {
                fallbackScript = null;
            } else {
                // A malformed url throws here and ends in the outer catch.
                URL parsedUrl = new URL(url);
                path = parsedUrl.getPath();
                fallbackScript = cachedBaseHost + StringOps.substringAfterLast(path, '/', path);
            }

            if (fallbackScript != null) {
                RequestDraft episodeRepo4 = new RequestDraft();
                episodeRepo4.setUrl(fallbackScript);
                episodeRepo4.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36");
                episodeRepo4.setHeader("Referer", url);
                episodeRepo4.get2();

                Response fallbackResp = httpClient.newCall(episodeRepo4.buildRequest()).execute();
                String fallbackBody = null;
                try {
                    if (fallbackResp.isSuccessful()) {
                        ResponseBody fb = fallbackResp.body();
                        if (fb != null) {
                            fallbackBody = fb.string();
                        }
                    }
                } catch (Throwable th) {
                    try { throw th; }
                    finally { CloseableKt.closeFinally(fallbackResp, th); }
                }
                CloseableKt.closeFinally(fallbackResp, null);
                // This result is returned without being saved to the cache, unlike the other
                // success paths.
                if (fallbackBody != null && fallbackBody.length() != 0 && UrlCache.looksLikeScript(fallbackBody)) {
                    System.out.getClass();
                    return fallbackScript;
                }
            }

            // Otherwise find main.js on the page and let the cache extract the URL from it.
            Pattern pattern = Pattern.compile("<script[^>]+src=[\"']([^\"']*main\\.js[^\"']*)[\"']", RegexFlags.ensureUnicodeCase(2));
            Matcher match = pattern.matcher(pageBody2);
            RegexMatch li = RegexMatch.of(MediaHelpers.findMatch(match, 0, pageBody2));
            String scriptPath = li != null ? (String) ((MatchGroups) li.groups()).get(1) : null;

            // No main.js tag on the page means no further lookup, so the original url is returned.
            if (scriptPath == null || scriptPath.length() == 0) {
                return url;
            }
            URL finalUrlObj = new URL(finalUrl);
            scriptUrl = !StringPredicates.startsWith(scriptPath, "http", false)
                    ? finalUrlObj.getProtocol() + "://" + finalUrlObj.getHost() + (StringPredicates.startsWith(scriptPath, str, false) ? "" : str) + scriptPath
                    : scriptPath;

            RequestDraft episodeRepo5 = new RequestDraft();
            episodeRepo5.setUrl(scriptUrl);
            episodeRepo5.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36");
            episodeRepo5.get2();

            Response scriptResponse2 = httpClient.newCall(episodeRepo5.buildRequest()).execute();
            try {
                // The status code is not checked here, so an error response body is still passed
                // on to resolveFromPage.
                ResponseBody sb = scriptResponse2.body();
                if (sb != null) {
                    resp = sb.string();
                }
            } catch (Throwable th) {
                try { throw th; }
                finally { CloseableKt.closeFinally(scriptResponse2, th); }
            }
            scriptBody = resp != null ? resp : "";
            CloseableKt.closeFinally(scriptResponse2, null);

            // UrlCache.resolveFromPage receives the client, the script text and the original url,
            // and returns a candidate URL or null.
            String foundUrl = UrlCache.resolveFromPage(urlCache, httpClient, scriptBody, url);
            // A null result, or one still on the rejected host, falls back to the original url.
            if (foundUrl == null || StringOps.contains(foundUrl, host, false)) {
                return url;
            }
            urlCache.save(foundUrl);
            System.out.getClass();
            return foundUrl;
        } catch (Exception ex) {
            System.out.getClass();
            return url;
        }
    }
}
