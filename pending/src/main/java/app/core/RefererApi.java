package app.core;

import app.core.Hh;

interface RefererApi {
    /**
     * The header name is lower case. HTTP header names are case-insensitive, so this still means
     * Referer.
     */
    @HttpGet
    Object fetchWithReferer(@DynamicUrl String str, @HeaderParam("referer") String str2, Hh<? super Document2> continuation);
}
