/*
 * Declares a byte source: read takes a SourceBuffer and returns a long, skip takes a byte count,
 * and timeout exposes an rb0.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;

import app.core.Ku;
import app.core.rb0;

public interface StreamSource {
    rb0 timeout();

    long read(SourceBuffer sink) throws EOFException, InterruptedIOException, Ku, ErrorCodeException, NetworkException, RetryException, ProtocolFailure, ConnectFailure, DataParseException;

    void skip(long byteCount);
}
