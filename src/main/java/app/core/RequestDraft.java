package app.core;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp's Request.Builder under the member names the site resolvers call: setUrl, setHeader,
 * setMethod, get2 (a GET), and buildRequest or c (build).
 */
public final class RequestDraft extends Request.Builder {

    public void setUrl(String url) {
        url(url);
    }

    public void setHeader(String name, String value) {
        header(name, value);
    }

    public void setMethod(String method, RequestBody body) {
        method(method, body);
    }

    public void get2() {
        get();
    }

    public Request buildRequest() {
        return build();
    }

    public Request c() {
        return build();
    }
}
