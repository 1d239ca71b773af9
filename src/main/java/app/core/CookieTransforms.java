package app.core;

import kotlin.jvm.functions.Function1;
import okhttp3.Cookie;

/** How a cookie reads in a Cookie header: name=value. */
public final class CookieTransforms {
    public static final Function1<Cookie, CharSequence> headerValue = cookie -> cookie.name() + "=" + cookie.value();

    private CookieTransforms() {
    }
}
