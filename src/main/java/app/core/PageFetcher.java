/*
 * Retrofit service: suspend GET of any full URL, sending the given referer header.
 */
package app.core;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

interface PageFetcher {
   @GET
   Object fetchPage(@Url String url, @Header("referer") String referer, Continuation<Object> continuation);
}
