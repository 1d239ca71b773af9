/*
 * A Retrofit suspend endpoint for GET search/{params}. encoded = true inserts params as given
 * without escaping it again, so slashes in it stay path separators.
 */
package app.core;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface SearchService {
    @GET("search/{params}")
    Object search(@Path(encoded = true, value = "params") String params, Continuation<? super List<Subtitle2>> continuation);
}
