/*
 * Pairs a pooled CacheEditor with a sink handle opened from it and a ClosingStreamWrapper around
 * that handle. close marks the resource closed under the pool's lock, and only the first caller
 * then closes the handle and aborts the editor.
 */
package app.core;

import io.sentry.CacheEditor;
import java.io.IOException;

public final class PooledResource {
    public final Pool pool;
    public final CacheEditor connection;
    public final Handle handle;
    public boolean closed;
    public final ClosingStreamWrapper writer;

    public PooledResource(Pool pool, CacheEditor connection) {
        this.pool = pool;
        this.connection = connection;
        this.handle = connection.newSink(1);
        this.writer = new ClosingStreamWrapper(pool, this, this.handle);
    }

    public final void close() {
        // The check and set happen under the pool's monitor so that concurrent callers agree on
        // who closes. The slower I/O runs after the lock is released.
        synchronized (this.pool) {
            if (this.closed) return;
            this.closed = true;
        }
        CertificateUtil.closeQuietly(this.handle);
        try {
            this.connection.abort();
        } catch (IOException ignored) {
            // Failure to abort is ignored.
        }
    }
}
