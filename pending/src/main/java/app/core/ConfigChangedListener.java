/*
 * Forwards either a configuration change or an incoming Intent to the same refresh call on the
 * owner's D field, chosen by the type given at construction.
 */
package app.core;

import android.content.Intent;
import android.content.res.Configuration;

public final class ConfigChangedListener implements ValueListener {
    public final int type;
    public final HostActivity2 owner;

    public ConfigChangedListener(HostActivity2 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object param) {
        // Both branches make the same call, and the payload is only cast and never read, so type 0
        // needs a Configuration and any other type an Intent; a mismatch throws
        // ClassCastException.
        switch (type) {
            case 0:
                Configuration newConfig = (Configuration) param;
                this.owner.D.R();
                break;
            default:
                Intent frameworkIntent = (Intent) param;
                this.owner.D.R();
                break;
        }
    }
}
