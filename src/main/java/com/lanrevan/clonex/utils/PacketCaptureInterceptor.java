package com.lanrevan.clonex.utils;

import android.util.Log;

import j8.e0_2;
import j8.f0_2;
import j8.i0_2;
import j8.j0;
import j8.x_2;
import j8.y_2;

import java.io.IOException;

import p8.f_2;

public class PacketCaptureInterceptor implements y_2 {
    private static final String TAG = "PacketCaptureInterceptor";

    @Override
    public j0 intercept(x_2 chain) throws IOException {
        f0_2 request = ((f_2) chain).e;
        String url = request.a.i;

        // Block URLs that look like packet-capture tools
        if (url.contains("httpcanary") || url.contains("packetcapture") || url.contains("sslcapture")) {
            Log.w(TAG, "RELEASE MODE: Blocked suspicious URL: " + url);

            // Return a fake 403 Forbidden response instead of proceeding
            i0_2 builder = new i0_2();
            builder.c = 403;
            builder.d = "Forbidden";
            builder.b = e0_2.HTTP_1_1;
            builder.a = request;
            return builder.a();
        }

        // Any other request goes on down the chain unchanged.
        return ((f_2) chain).b(request);
    }
}
