/*
 * IOException subtype that passes a network work kind, the underlying IOException and a message
 * straight to CodedIoException.
 */
package app.core;

import java.io.IOException;

public final class NetworkIoException extends CodedIoException {
    public NetworkIoException(int networkWorkKind, IOException ioException, String str) {
        super(networkWorkKind, ioException, str);
    }
}
