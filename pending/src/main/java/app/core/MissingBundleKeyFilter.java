/*
 * Tests whether a Bundle lacks a given String key and returns true when the key is absent. The two
 * kind branches differ only in the label, argName or key, passed to fG.j with the name. obj must
 * be a String, or the cast throws ClassCastException.
 */
package app.core;

import android.os.Bundle;

import app.core.Ey;
import app.core.fG;
import app.core.xJ;

public final class MissingBundleKeyFilter extends xJ implements Ey {
    public final Bundle args;
    public final int kind;

    public MissingBundleKeyFilter(int predicateKind, Bundle bundle) {
        super(1);
        this.kind = predicateKind;
        this.args = bundle;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                String name = (String) obj;
                fG.j(name, "argName");
                return (boolean) !this.args.containsKey(name);
            default:
                String name2 = (String) obj;
                fG.j(name2, "key");
                return (boolean) !this.args.containsKey(name2);
        }
    }
}
