/*
 * A repeated task over a shared TD object. Each run either gives up, when field y has fallen
 * behind x, or counts one more send in x and writes through J. The counters are read and updated
 * under the lock on data, while the write happens outside it. It returns dataLength, or -1 when it
 * gives up.
 */
package app.core;

import java.io.IOException;

import app.core.TD;
import app.core.vi0;

public final class PingDataItem extends vi0 {
    public final long dataLength;
    public final TD data;

    public PingDataItem(String str, TD dataC, long j) {
        super(str, true);
        this.data = dataC;
        this.dataLength = j;
    }

    @Override
    public final long a() {
        TD data2;
        boolean z;
        synchronized (this.data) {
            data2 = this.data;
            long wroteDegradedCount = data2.y;
            long unacknowledgedCount = data2.x;
            // y below x means an earlier send hasn't been matched yet, so a(2, 2, null) is called
            // and -1 is returned with no new send.
            if (wroteDegradedCount < unacknowledgedCount) {
                z = true;
            } else {
                data2.x = unacknowledgedCount + 1;
                z = false;
            }
        }
        long delay;
        if (z) {
            data2.a(2, 2, (IOException) null);
            delay = -1L;
        } else {
            try {
                data2.J.q(1, 0, false);
            } catch (IOException e) {
                data2.a(2, 2, e);
            }
            // Still returned when the write failed, after a(2, 2, e) has been called.
            delay = this.dataLength;
        }
        return delay;
    }
}
