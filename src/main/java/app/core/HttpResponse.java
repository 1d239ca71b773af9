package app.core;

import java.io.Closeable;

import okhttp3.Response;

/**
 * An OkHttp Response as ScriptUrlResolver reads it: request.url.urlText is the address of the
 * last request sent (after redirects), body its body.
 */
public final class HttpResponse implements Closeable {
    public final Response response;
    public final SentRequest request;
    public final HttpBody body;

    public HttpResponse(Response response) {
        this.response = response;
        this.request = new SentRequest(response.request().url().toString());
        this.body = response.body() != null ? new HttpBody(response.body()) : null;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }

    /** The request a response answers. */
    public static final class SentRequest {
        public final Address url;

        SentRequest(String urlText) {
            this.url = new Address(urlText);
        }
    }

    /** A request's address. */
    public static final class Address {
        public final String urlText;

        Address(String urlText) {
            this.urlText = urlText;
        }
    }
}
