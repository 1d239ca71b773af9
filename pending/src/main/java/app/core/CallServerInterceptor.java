/*
 * Sends one HTTP request over the exchange's codec and builds the response from what the server
 * sends back. The order is fixed: write the headers, write the body when there is one (after an
 * early header read if the request expects 100-continue), finish the request, read the response
 * headers, then attach the body. The exchange (qr) supplies the codec, listener, call and
 * connection that every step uses. A failure while sending is kept rather than thrown, so that a
 * response the server already sent can still be read. It is thrown only if that read fails too.
 */
package app.core;

import java.io.IOException;
import java.net.ProtocolException;

import app.core.A50;
import app.core.C50;
import app.core.D50;
import app.core.Mr0;
import app.core.Nr0;
import app.core.cG;
import app.core.fG;
import app.core.h80;
import app.core.j80;
import app.core.jh0;
import app.core.k70;
import app.core.ke0;
import app.core.l80;
import app.core.o70;
import app.core.or;
import app.core.qg;
import app.core.qr;
import app.core.rp;
import app.core.rr;
import app.core.v50;
import app.core.vW;
import app.core.z9;

public final class CallServerInterceptor implements cG {
    /**
     * When true, a 101 response gets Mr0.c as its body instead of a body opened through the
     * exchange.
     */
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final j80 a(D50 chain) {
        try {
            qr exchange = chain.d;
            fG.g(exchange);
            rr codec = exchange.d;
            rp eventListener = exchange.b;
            A50 call = exchange.a;
            C50 connection = exchange.g;
            k70 request = chain.e;

            o70 body = request.d;
            // Captured before the headers are written and stamped on every built response as k,
            // with l as the time the headers were read.
            long sentRequestMillis = System.currentTimeMillis();
            // Stays true until the response headers have been read once, so the start-of-headers
            // step in the later reads runs at most once.
            boolean invokeStartEvent = true;
            h80 respBuilder = null;
            IOException sendRequestException = null;
            try {
                try {
                    eventListener.getClass();
                    fG.j(call, "call");
                    codec.d(request);
                } catch (IOException e) {
                    eventListener.getClass();
                    fG.j(call, "call");
                    exchange.d(e);
                    throw e;
                }
                // A body is written only when vW.y accepts the request method and a body object
                // exists; otherwise call.k records the request as finished with nothing more to
                // send.
                if (vW.y(request.b) && body != null) {
                    // The true argument makes the compare ignore case. The headers are flushed
                    // with codec.b, and the response headers are read at once with
                    // exchange.c(true); a null result lets the body be written, while a non-null
                    // builder means the body is skipped and that response is used.
                    if (jh0.N("100-continue", request.c.a("Expect"), true)) {
                        try {
                            codec.b();
                        } catch (IOException e) {
                            eventListener.getClass();
                            fG.j(call, "call");
                            exchange.d(e);
                            throw e;
                        }
                        respBuilder = exchange.c(true);
                        eventListener.getClass();
                        fG.j(call, "call");
                        invokeStartEvent = false;
                    }
                    if (respBuilder == null) {
                        exchange.e = false;
                        o70 requestBody = request.d;
                        fG.g(requestBody);
                        long contentLength = requestBody.a();
                        eventListener.getClass();
                        fG.j(call, "call");
                        ke0 sink = codec.c(request, contentLength);
                        // The codec sink is wrapped in or together with contentLength and then
                        // buffered; it is closed right after body.c, so the body is complete
                        // before codec.a runs.
                        v50 bufferedSink = Nr0.f(new or(exchange, sink, contentLength));
                        body.c(bufferedSink);
                        bufferedSink.close();
                    } else {
                        call.k(exchange, true, false, null);
                        if (connection.g == null) {
                            codec.h().l();
                        }
                    }
                } else {
                    call.k(exchange, true, false, null);
                }
                try {
                    // codec.a finishes the request, and its failure is also passed to exchange.d
                    // before the rethrow.
                    codec.a();
                } catch (IOException e) {
                    exchange.d(e);
                    throw e;
                }
            } catch (IOException e) {
                // the send error is kept while the response is still read
                if (e instanceof qg) {
                    throw e;
                }
                if (!exchange.f) {
                    throw e;
                }
                sendRequestException = e;
            }
            try {
                // respBuilder is non-null here only when the 100-continue branch already read a
                // final response.
                if (respBuilder == null) {
                    respBuilder = exchange.c(false);
                    fG.g(respBuilder);
                    if (invokeStartEvent) {
                        eventListener.getClass();
                        fG.j(call, "call");
                        invokeStartEvent = false;
                    }
                }
                respBuilder.a = request;
                respBuilder.e = connection.e;
                respBuilder.k = sentRequestMillis;
                respBuilder.l = System.currentTimeMillis();
                j80 responseA = respBuilder.a();
                int code = responseA.o_3;
                // 100 and 102–199 trigger exactly one more header read; 101 is left out so it can
                // stay the final answer for an upgrade. For example, 103 then 200 yields the 200,
                // while 103 then 103 keeps the second 103, because there is no loop.
                if (code == 100 || 102 <= code && code < 200) {
                    h80 nextBuilder = exchange.c(false);
                    fG.g(nextBuilder);
                    if (invokeStartEvent) {
                        eventListener.getClass();
                        fG.j(call, "call");
                    }
                    nextBuilder.a = request;
                    nextBuilder.e = connection.e;
                    nextBuilder.k = sentRequestMillis;
                    nextBuilder.l = System.currentTimeMillis();
                    responseA = nextBuilder.a();
                    code = responseA.o_3;
                }
                eventListener.getClass();
                fG.j(call, "call");
                // Only a WebSocket call answered with 101 skips exchange.b, so the connection's
                // stream is never opened as a response body.
                if (this.forWebSocket && code == 101) {
                    h80 responseBuilder = responseA.q();
                    responseBuilder.g = Mr0.c;
                    responseA = responseBuilder.a();
                } else {
                    h80 responseBuilder = responseA.q();
                    responseBuilder.g = exchange.b(responseA);
                    responseA = responseBuilder.a();
                }
                // Connection: close on either the header set reached through responseA.l or the
                // response itself (both compared ignoring case) triggers codec.h().l().
                if (jh0.N("close", responseA.l.c.a("Connection"), true) || jh0.N("close", responseA.f("Connection", null), true)) {
                    codec.h().l();
                }
                // 204 and 205 must not carry a body length. A null body counts as -1 and passes.
                // For example, 204 with length 12 throws "HTTP 204 had non-zero Content-Length:
                // 12".
                if (code == 204 || code == 205) {
                    l80 responseBody = responseA.r;

                    if ((responseBody != null ? responseBody.i() : -1L) > 0) {
                        StringBuilder sb = new StringBuilder("HTTP ");
                        sb.append(code);
                        sb.append(" had non-zero Content-Length: ");
                        l80 responseBody2 = responseA.r;
                        sb.append(responseBody2 != null ? Long.valueOf(responseBody2.i()) : null);
                        String string = sb.toString();
                        throw new ProtocolException(string);
                    }
                }
                return responseA;
            } catch (IOException e) {
                // When both the send and the read failed, the read error goes to z9.a with the
                // send error, and the send error is the one thrown.
                if (sendRequestException != null) {
                    z9.a(sendRequestException, e);
                    throw sendRequestException;
                }
                throw e;
            }
        } catch (IOException e) {
            // a does not declare IOException, so rethrow carries it out unchecked.
            throw rethrow(e);
        }
    }

    // Lets checked exceptions pass through methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        // The cast is to an erased type parameter, so it never fails at runtime; the error leaves
        // as it is, and the declared RuntimeException return only lets callers write throw
        // rethrow(e).
        throw (T) error;
    }
}
