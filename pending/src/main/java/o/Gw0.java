/*
 * Fw0 variant whose d does nothing and whose f maps the int through Jw0.a, reads the inherited c's
 * getInsets and wraps the result with TF.c; q is built once from WindowInsets.CONSUMED.
 */
package o;

import android.view.View;
import android.view.WindowInsets;

public final class Gw0 extends Fw0 {
    public static final Kw0 q;

    static {
        q = Kw0.g(null, WindowInsets.CONSUMED);
    }

    public Gw0(Kw0 windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public final void d(View view) {
    }

    @Override
    public TF f(int i) {
        return TF.c(this.c.getInsets(Jw0.a(i)));
    }
}
