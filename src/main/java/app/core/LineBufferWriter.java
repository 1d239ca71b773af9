/*
 * Writer that collects characters into a line buffer, which a newline, flush or close empties.
 */
package app.core;

import java.io.Writer;

public final class LineBufferWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        flushLine();
    }

    public final void flushLine() {
        StringBuilder sb = this.buffer;
        // An empty buffer is left untouched.
        if (sb.length() > 0) {
            sb.toString();
            sb.delete(0, sb.length());
        }
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        flushLine();
    }

    @Override // java.io.Writer
    public final void write(char[] cArr, int i, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            // Example: writing "ab\ncd" empties the buffer after "ab", and "cd" stays until the
            // next newline, flush or close. '\n' itself is never stored, but '\r' is.
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
