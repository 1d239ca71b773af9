/*
 * Holds mutable per-stream state: a qX buffer, an Oj0 built with zero, three timestamps that start
 * out unknown, and end-of-stream, seeking and written flags.
 */
package app.core;

import app.core.Kk;
import app.core.Lr0;
import app.core.Oj0;
import app.core.qX;

public final class PlaybackState {
    public final qX buffer;
    public final int bufferSize = 112800;
    public boolean endOfStream;
    public long lastDtsUs;
    public long lastEndUs;
    public long lastPtsUs;
    public final Oj0 position;
    public boolean seeking;
    public boolean written;

    public PlaybackState() {
        Oj0 timestampAdjuster = new Oj0(0L);
        this.position = timestampAdjuster;
        // marks a time that is not known yet
        long j = -9223372036854775807L;
        this.lastPtsUs = j;
        this.lastDtsUs = j;
        this.lastEndUs = j;
        this.buffer = new qX();
    }

    /**
     * Loads the bytes of Lr0.e into the buffer through D, marks the state as written, and sets the
     * source's q field to zero.
     */
    public final void writeHeader(Kk sampleSource) {
        byte[] bArr = Lr0.e;
        qX byteBuffer2 = this.buffer;
        byteBuffer2.getClass();
        byteBuffer2.D(bArr.length, bArr);
        this.written = true;
        sampleSource.q = 0;
    }
}
