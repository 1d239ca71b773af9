/*
 * Abstract unchecked exception base that keeps the cx fragment it concerns next to its message.
 */
package app.core;

import app.core.cx;
import app.core.fG;

public abstract class FragmentException extends RuntimeException {
    public final cx fragment;

    public FragmentException(cx fragment, String str) {
        super(str);
        fG.j(fragment, "fragment");
        this.fragment = fragment;
    }
}
