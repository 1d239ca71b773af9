package com.lanrevan.clonex.utils;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class PacketCaptureInterceptor implements Interceptor {
    private static final String TAG = "PacketCaptureInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        // Block URLs that look like packet-capture tools
        if (url.contains("httpcanary") || url.contains("packetcapture") || url.contains("sslcapture")) {
            Log.w(TAG, "RELEASE MODE: Blocked suspicious URL: " + url);

            // Return a fake 403 Forbidden response instead of proceeding
            Response.Builder builder = new Response.Builder();
            builder.code(403);
            builder.message("Forbidden");
            builder.protocol(Protocol.HTTP_1_1);
            builder.request(request);
            // OkHttp takes no response without a body from an interceptor: an empty one.
            builder.body(ResponseBody.create("", null));
            return builder.build();
        }

        // Any other request goes on down the chain unchanged.
        return chain.proceed(request);
    }
}
