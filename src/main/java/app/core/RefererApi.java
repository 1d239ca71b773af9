/*
 * Retrofit service whose suspending GET fetches any URL with a given referer header and returns it
 * as a parsed jsoup Document.
 */
package app.core;

import kotlin.coroutines.Continuation;
import org.jsoup.nodes.Document;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

interface RefererApi {
    @GET
    Object fetchWithReferer(@Url String str, @Header("referer") String str2, Continuation<? super Document> continuation);
}
