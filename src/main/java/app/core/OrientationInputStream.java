/*
 * Wraps a JPEG stream and splices a fixed header and one orientation byte in after the stream's
 * first two bytes, then passes the rest through unchanged. position counts the bytes handed to the
 * reader, inserted ones included, and decides whether each byte comes from the wrapped stream, the
 * header table, or the orientation value. Mark and reset are refused.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class OrientationInputStream extends FilterInputStream {
    /**
     * These bytes are copied out verbatim at positions 2 to 30, and the wrapped stream is not
     * consumed while they are served.
     */
    public static final byte[] EXIF_HEADER = {
            (byte) 0xFF, (byte) 0xE1, 0, 28, 'E', 'x', 'i', 'f', 0,  0, 'M', 'M', 0,  0, 0,  0,  0,  8, 0,  1,  1, 18, 0,  2, 0,  0, 0, 1, 0,
    };

    /**
     * Positions 2 to 30 serve the 29 header bytes, and position 31 serves the orientation byte.
     */
    public static final int EXIF_END_OFFSET = 30 + 1;

    public final byte orientation;

    /**
     * Reads below 2 and above 31 consume the wrapped stream, so the output is 30 bytes longer than
     * the input.
     */
    public int position;

    public OrientationInputStream(InputStream in, int orientation) {
        super(in);
        // Values from -1 to 8 pass, and casting them to byte keeps them exact.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public int read() throws IOException {
        int byteRead;
        // Trace: positions 0 and 1 come from the stream, 2 to 30 from the header table, 31 is the
        // orientation byte, and 32 resumes the stream at its third byte. Header bytes are masked
        // with 0xFF so that 0xFF reads as 255 rather than the -1 that marks end of stream.
        if (position < 2 || position > EXIF_END_OFFSET) {
            byteRead = super.read();
        } else if (position == EXIF_END_OFFSET) {
            byteRead = orientation;
        } else {
            // Subtracting 2 to account for the first 2 bytes of the jpeg header
            byteRead = EXIF_HEADER[position - 2] & 0xFF;
        }
        // At end of stream position stays put, so repeated reads keep returning -1.
        if (byteRead != -1) {
            ++position;
        }
        return byteRead;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            // position moves by the count actually skipped, and a zero or negative result leaves
            // it unchanged.
            position += (int) skipped;
        }
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read;
        // A bulk read never crosses a boundary. At 31 it yields only the orientation byte whatever
        // byteCount is. Below 2 it reads at most up to position 2. Inside the header it copies
        // min(31 - position, byteCount), so at position 2 with byteCount 100 it copies 29 bytes.
        if (position > EXIF_END_OFFSET) {
            read = super.read(buffer, byteOffset, byteCount);
        } else if (position == EXIF_END_OFFSET) {
            buffer[byteOffset] = orientation;
            read = 1;
        } else if (position < 2) {
            read = super.read(buffer, byteOffset, 2 - position);
        } else {
            read = Math.min(EXIF_END_OFFSET - position, byteCount);
            // Subtracting 2 to account for the first 2 bytes of the jpeg header
            System.arraycopy(EXIF_HEADER, position - 2, buffer,
                    byteOffset, read);
        }
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public boolean markSupported() {
        // Marking is refused because position cannot be rewound together with the wrapped stream.
        return false;
    }

    @Override
    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }
}
