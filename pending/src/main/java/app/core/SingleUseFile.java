/*
 * Hands out the file held in Xu's a field on the first call to a only, and every later call
 * returns null.
 */
package app.core;

import java.io.File;

import app.core.Xu;

public final class SingleUseFile extends Xu {
    public boolean consumed;

    public SingleUseFile(File file) {
        super(file);
    }

    @Override
    public final File a() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.a;
    }
}
