/*
 * Wraps an HTTP body so reads go through an ErrorRecordingSource built with this wrapper, while
 * close, contentLength and contentType go straight to the delegate.
 */
package app.core;

import java.io.IOException;

public final class ResponseBodyWrapper extends HttpBody {
    public final HttpBody delegate;
    public IOException ioError;
    public final BufferedByteSource source;

    public ResponseBodyWrapper(HttpBody responseBody) {
        this.delegate = responseBody;

        ByteSource baseSource = responseBody.source();

        ErrorRecordingSource wrapped = new ErrorRecordingSource(this, baseSource);

        // The buffered source is created once here, so every source() call shares one buffer and
        // read position.
        this.source = FlowAwait.buffer(wrapped);
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public final ContentType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final ByteSource source() {
        return this.source;
    }
}
