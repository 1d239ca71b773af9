package app.core;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** An OkHttpClient built from an NV, under the name RumbleHlsExtractor gives it: c is newCall. */
public final class OV {
    public final OkHttpClient client;

    public OV(NV builder) {
        this.client = builder.build();
    }

    public Call c(Request request) {
        return new Call(client.newCall(request));
    }

    /** A call: g is execute. */
    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public j80 g() throws IOException {
            return new j80(call.execute());
        }
    }
}
