package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;

/** An OkHttp ResponseBody, under the name ScriptUrlResolver gives it. */
public final class HttpBody {
    public final ResponseBody body;

    public HttpBody(ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        return body.string();
    }
}
