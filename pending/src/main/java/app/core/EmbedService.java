package app.core;

interface EmbedService {
    @GET
    Object requestUrl(@Url String url, @Header("Referer") String referer, @Header("Origin") String origin, @Header("User-Agent") String userAgent, Continuation<? super Document2> continuation);
}
