package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;

/** An OkHttp ResponseBody, under the name RumbleHlsExtractor gives it: q is string. */
public final class l80 {
    public final ResponseBody body;

    public l80(ResponseBody body) {
        this.body = body;
    }

    public String q() throws IOException {
        return body.string();
    }
}
