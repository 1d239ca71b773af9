package app.core;

/**
 * Service for fetching pages.
 */
interface PageService {
    /**
     * Each method takes a Continuation and returns Object, so it is called as a coroutine
     * suspending function.
     */
    @PageRequest
    Object fetchPage(@TargetUrl String url, Continuation<? super Document2> continuation);

    @PageRequest
    Object fetchPageWithReferer(@TargetUrl String url, @HeaderValue("Referer") String referer,
            @HeaderValue("User-Agent") String userAgent, Continuation<? super Document2> continuation);

    /**
     * Unlike the other two, this one yields a RawResponse instead of a Document2.
     */
    @PageRequest
    Object fetchPageWithOrigin(@TargetUrl String url, @HeaderValue("Referer") String referer,
            @HeaderValue("Origin") String origin, @HeaderValue("User-Agent") String userAgent,
            Continuation<? super RawResponse> continuation);
}
