/*
 * Adds absolute seeking to an ordered data input stream. Both constructors mark the start of the
 * data. seek moves backward by resetting to that mark and skipping forward, and moves forward by
 * skipping only the remaining distance.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableDataInputStream extends OrderedDataInputStream {
    public SeekableDataInputStream(byte[] bytes) {
        super(bytes);
        this.dataStream.mark(Integer.MAX_VALUE);
    }

    public final void seek(long target) throws IOException {
        int current = this.position;
        // At position 100, seek(40) resets to the mark and skips 40, while seek(150) skips 50 from
        // where it is.
        if (current > target) {
            this.position = 0;
            this.dataStream.reset();
        } else {
            target -= current;
        }
        skipFully((int) target);
    }

    public SeekableDataInputStream(InputStream inputStream) {
        super(inputStream);
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        }
        this.dataStream.mark(Integer.MAX_VALUE);
    }
}
