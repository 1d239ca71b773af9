/*
 * Reads a source that must deliver exactly bytesRemaining bytes, counting down as reads succeed.
 * Each y call asks the underlying BD for no more than the remaining count, returns -1 once the
 * count reaches zero, and calls a() to finish the source at that point. If the underlying source
 * ends early, y calls l() on connection.e, finishes the source and throws ProtocolException. close
 * handles the case where unread bytes remain.
 */
package app.core;

import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import app.core.BD;
import app.core.C50;
import app.core.E9;
import app.core.HD;
import app.core.Mr0;
import app.core.fG;
import app.core.hK;

public final class FixedLengthSource extends BD {
    public final HD connection;
    public long bytesRemaining;

    public FixedLengthSource(HD hd, long j) {
        super(hd);
        this.connection = hd;
        this.bytesRemaining = j;
        // A zero length finishes the source at once, and every later y call returns -1 without
        // reading.
        if (j == 0) {
            a();
        }
    }

    @Override
    public final void close() {
        if (this.m) {
            return;
        }
        // If bytes are left unread, Mr0.h is tried with a millisecond unit. Only when it returns
        // false are connection.e's l() and a() called, and the closed flag m is set either way.
        if (this.bytesRemaining != 0 && !Mr0.h(this, TimeUnit.MILLISECONDS)) {
            ((C50) this.connection.e).l();
            a();
        }
        this.m = true;
    }

    @Override
    public final long y(E9 sink, long j) {
        try {
            fG.j(sink, "sink");
            if (j < 0) {
                throw new IllegalArgumentException(hK.o(j, "byteCount < 0: ").toString());
            }
            // m is the closed flag that close sets, so any read after close throws
            // IllegalStateException.
            if (!(!this.m)) {
                throw new IllegalStateException("closed".toString());
            }
            long j2 = this.bytesRemaining;
            if (j2 == 0) {
                return -1L;
            }
            // The request is capped at the remaining count. With 10 bytes left and j = 8192, only
            // 10 bytes are asked for and bytesRemaining drops to 0 after a full read.
            long bytesRead = super.y(sink, Math.min(j2, j));
            // The stream ended before the declared length was reached. The remaining count is left
            // unchanged and the failure is reported as a protocol error.
            if (bytesRead == -1) {
                ((C50) this.connection.e).l();
                ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                a();
                throw protocolException;
            }
            long j3 = this.bytesRemaining - bytesRead;
            this.bytesRemaining = j3;
            if (j3 == 0) {
                a();
            }
            return bytesRead;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the overridden signature does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
