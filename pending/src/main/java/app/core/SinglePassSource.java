/*
 * Response body source that reads from its delegate until end of stream. It reports body
 * completion at most once, either on reaching the end or on closing early. After the end, further
 * reads return -1. Negative byte counts and reads after close throw.
 */
package app.core;

public final class SinglePassSource extends BodySource {
    public boolean eof;

    public SinglePassSource(Http1Codec delegate) {
        super(delegate);
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        if (byteCount < 0L) {
            throw new IllegalArgumentException(HashUtil.prefixed(byteCount, "byteCount < 0: ").toString());
        } else if (!this.closed) {
            if (this.eof) {
                return -1L;
            } else {
                long read = super.read(sink, byteCount);
                if (read == -1L) {
                    // eof is set before completion is reported, so later reads and close return or
                    // skip without reporting again.
                    this.eof = true;
                    this.responseBodyComplete();
                    return -1L;
                } else {
                    return read;
                }
            }
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final void close() {
        // Closing before the end still reports completion once. Closing a second time does
        // nothing.
        if (!this.closed) {
            if (!this.eof) {
                this.responseBodyComplete();
            }
            this.closed = true;
        }
    }
}
