/*
 * File subclass with a mutable knownLength field that starts at -1 for every new instance.
 */
package app.core;

import java.io.File;

public final class CachedLengthFile extends File {
    public long knownLength;

    public CachedLengthFile(File file, String str) {
        super(file, str);
        this.knownLength = -1L;
    }
}
