package app.core;

import app.core.Hh;

interface UserAgentApi {
    /**
     * Both headers are sent on every call, and the full URL comes from str.
     */
    @HttpGet
    Object fetchWithUserAgent(@DynamicUrl String str, @HeaderParam("Referer") String str2, @HeaderParam("User-Agent") String str3, Hh<? super Document2> continuation);
}
