/*
 * Declares one suspending GET whose full URL is given on each call. It sends Referer, Origin and
 * User-Agent headers and delivers a jsoup Document to the continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import org.jsoup.nodes.Document;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

interface EmbedService {
    @GET
    Object requestUrl(@Url String url, @Header("Referer") String referer, @Header("Origin") String origin, @Header("User-Agent") String userAgent, Continuation<? super Document> continuation);
}
