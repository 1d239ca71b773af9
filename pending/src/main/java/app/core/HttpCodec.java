/*
 * Declares what a codec offers for one exchange: writing request headers and a body sink, flushing
 * and finishing the request, reading response headers and the body source, reporting content
 * length, cancelling, and exposing its connection.
 */
package app.core;

import java.io.IOException;

public interface HttpCodec {
    void finishRequest();

    void flushRequest();

    RequestBodySink createRequestBody(Request request, long contentLength);

    void cancel();

    void writeRequestHeaders(Request request) throws IOException;

    ResponseBodySource openResponseBodySource(Response response);

    long reportedContentLength(Response response);

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    ConnectionHandle connection();
}
