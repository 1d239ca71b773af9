package app.core;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** An OkHttpClient built from an HttpClientBuilder, as ScriptUrlResolver names it. */
public final class HttpClient2 {
    public final OkHttpClient client;

    public HttpClient2(HttpClientBuilder builder) {
        this.client = builder.build();
    }

    public Call newCall(Request request) {
        return new Call(client.newCall(request));
    }

    /** A call whose execute gives a Response. */
    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public Response execute() throws IOException {
            return call.execute();
        }
    }
}
