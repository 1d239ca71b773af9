/*
 * Retrofit GET endpoints that take the full URL on each call and complete through a Kotlin
 * Continuation. The first two yield a parsed jsoup Document and the third a raw ResponseBody.
 * Their header parameters set Referer, Origin and User-Agent per request.
 */
package app.core;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import org.jsoup.nodes.Document;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * Service for fetching pages.
 */
interface PageService {
    @GET
    Object fetchPage(@Url String url, Continuation<? super Document> continuation);

    @GET
    Object fetchPageWithReferer(@Url String url, @Header("Referer") String referer,
            @Header("User-Agent") String userAgent, Continuation<? super Document> continuation);

    @GET
    Object fetchPageWithOrigin(@Url String url, @Header("Referer") String referer,
            @Header("Origin") String origin, @Header("User-Agent") String userAgent,
            Continuation<? super ResponseBody> continuation);
}
