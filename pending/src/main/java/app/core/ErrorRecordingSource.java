/*
 * Wraps a delegate source and adds behaviour chosen by which constructor ran: mode 1 records read
 * IOExceptions on its KV owner, and mode 0 also closes the za owner's m on close. owner is cast to
 * KV or za according to mode, so mode and owner type must stay paired.
 */
package app.core;

import java.io.IOException;

import app.core.E9;
import app.core.KV;
import app.core.N9;
import app.core.Tw;
import app.core.l80;
import app.core.lf0;
import app.core.za;

public final class ErrorRecordingSource extends Tw {
    public final int mode;
    public final l80 owner;

    public ErrorRecordingSource(lf0 delegate, za outer) {
        super(delegate);
        this.mode = 0;
        this.owner = outer;
    }

    @Override
    public long y(E9 sink, long byteCount) {
        switch (mode) {
            case 1:
                try {
                    return super.y(sink, byteCount);
                } catch (Exception e) {
                    // remember the read failure on the body before rethrowing
                    if (e instanceof IOException) {
                        ((KV) owner).o_3 = (IOException) e;
                    }
                    throw e;
                }
            default:
                return super.y(sink, byteCount);
        }
    }

    @Override
    public void close() throws IOException {
        // In mode 0, m is closed before super.close, so if that close throws, super.close is not
        // reached.
        switch (mode) {
            case 0:
                ((za) owner).m.close();
                super.close();
                return;
            default:
                super.close();
                return;
        }
    }

    public ErrorRecordingSource(KV outer, N9 delegate) {
        super(delegate);
        this.mode = 1;
        this.owner = outer;
    }
}
