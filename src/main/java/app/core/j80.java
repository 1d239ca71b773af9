package app.core;

import java.io.Closeable;

import okhttp3.Response;

/** An OkHttp Response, under the name RumbleHlsExtractor gives it: p is isSuccessful, r the body. */
public final class j80 implements Closeable {
    public final Response response;
    public final l80 r;

    public j80(Response response) {
        this.response = response;
        this.r = response.body() != null ? new l80(response.body()) : null;
    }

    public boolean p() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
