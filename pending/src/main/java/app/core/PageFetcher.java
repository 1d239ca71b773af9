package app.core;

/**
 * Suspending GET to a caller-supplied full URL, sending the given referer header.
 */
interface PageFetcher {
   @GET
   Object fetchPage(@Url String url, @Header("referer") String referer, Continuation<Object> continuation);
}
