/*
 * Retrofit service whose suspending GET loads any URL with caller-supplied Referer and User-Agent
 * headers and returns the parsed jsoup Document.
 */
package app.core;

import kotlin.coroutines.Continuation;
import org.jsoup.nodes.Document;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

interface UserAgentApi {
    @GET
    Object fetchWithUserAgent(@Url String str, @Header("Referer") String str2, @Header("User-Agent") String str3, Continuation<? super Document> continuation);
}
