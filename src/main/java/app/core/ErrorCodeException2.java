/*
 * An IOException carrying an integer code alongside its wrapped cause.
 */
package app.core;

import java.io.IOException;

public final class ErrorCodeException2 extends IOException {
    public final int code;

    public ErrorCodeException2(int i, Throwable th) {
        super(th);
        this.code = i;
    }
}
