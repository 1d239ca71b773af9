package app.core;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** kotlin.text.Charsets.UTF_8, under the name M3u8SnifferWebViewClient gives it. */
public final class dd {
    public static final Charset a = Charsets.UTF_8;

    private dd() {
    }
}
