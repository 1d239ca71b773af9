/*
 * Wraps a DataSink so that the first IOException from close, flush or write goes to the callback
 * instead of being thrown. After that, the failed flag cuts the wrapper off from the delegate:
 * close and flush return at once and write discards its bytes.
 */
package app.core;

import java.io.IOException;

public final class ErrorSwallowingSink extends DelegatingSink {

    public final SettingsCallback errorHandler;
    /**
     * Set on the first caught IOException and never cleared, so later calls do not reach the
     * delegate again.
     */
    public boolean failed;

    public ErrorSwallowingSink(DataSink delegate, SettingsCallback settingsCallback) {
        super(delegate);
        this.errorHandler = settingsCallback;
    }

    @Override
    public final void close() {
        if (this.failed) {
            return;
        }
        try {
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.errorHandler.onError(e);
        }
    }

    @Override
    public final void flush() {
        if (this.failed) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.errorHandler.onError(e);
        }
    }

    @Override
    public final void write(Buffer2 buffer2, long j) {
        Intrinsics.checkNotNullParameter(buffer2, "source");
        // after a failure the data is dropped instead of written
        if (this.failed) {
            buffer2.skip(j);
            return;
        }
        try {
            super.write(buffer2, j);
        } catch (IOException e) {
            this.failed = true;
            this.errorHandler.onError(e);
        }
    }
}
