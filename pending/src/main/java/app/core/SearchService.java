package app.core;

import java.util.List;

interface SearchService {
    /**
     * encoded = true: params must already be URL-encoded, because it goes into the path as given.
     */
    @GetRequest("search/{params}")
    Object search(@PathParam(encoded = true, value = "params") String params, Continuation<? super List<Subtitle2>> continuation);
}
