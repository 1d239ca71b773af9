/*
 * Declares input over a DataSource with a read position, a separate peek position and a length,
 * plus methods that read, skip or peek bytes into a caller's buffer at the given offset and
 * length. Every method that moves data declares the same set of checked exceptions, EOFException
 * and InterruptedIOException among them, so callers must handle each one.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface ExtractorInput extends DataSource {
    void advancePeek(int length) throws EOFException, InterruptedIOException, HttpStatusException, ErrorCodeException, ParserException, CodecException, ContentException, BadDataException;

    /**
     * The position and length getters declare no checked exceptions, so implementations cannot
     * throw EOFException or the I/O errors from them.
     */
    long getLength();

    long getPeekPosition();

    long getPosition();

    void peekFully(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException, HttpStatusException, ErrorCodeException, ParserException, CodecException, ContentException, BadDataException;

    void readFully(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException, HttpStatusException, ErrorCodeException, ParserException, CodecException, ContentException, BadDataException;

    /**
     * The position and length getters declare no checked exceptions, so implementations cannot
     * throw EOFException or the I/O errors from them.
     */
    void resetPeekPosition();

    void skipFully(int length) throws EOFException, InterruptedIOException, HttpStatusException, ErrorCodeException, ParserException, CodecException, ContentException, BadDataException;

    /**
     * The try variants return a boolean and take allowEndOfInput. peekFully and readFully return
     * nothing, so they can report a shortfall only by throwing.
     */
    boolean tryPeekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws EOFException, InterruptedIOException, HttpStatusException, ErrorCodeException, ParserException, CodecException, ContentException, BadDataException;

    boolean tryReadFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws EOFException, InterruptedIOException, HttpStatusException, ErrorCodeException, ParserException, CodecException, ContentException, BadDataException;
}
