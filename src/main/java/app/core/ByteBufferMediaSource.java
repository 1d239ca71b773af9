/*
 * Lets the platform media framework read media bytes from a ByteBuffer through MediaDataSource.
 * The buffer's limit is the reported size, and reads move the buffer's position.
 */
package app.core;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

public final class ByteBufferMediaSource extends MediaDataSource {
    public final ByteBuffer buffer;

    @Override // android.media.MediaDataSource
    public final void close() {
    }

    public ByteBufferMediaSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long position, byte[] destination, int offset, int size) {
        // Offsets at or beyond the limit return -1 to signal end of data.
        if (position >= ((long) this.buffer.limit())) {
            return -1;
        }
        this.buffer.position((int) position);
        // Copies no more than remains before the limit. With limit 100, position 90 and size 32,
        // it copies 10 bytes and returns 10.
        int min = Math.min(size, this.buffer.remaining());
        this.buffer.get(destination, offset, min);
        return min;
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return (long) this.buffer.limit();
    }
}
