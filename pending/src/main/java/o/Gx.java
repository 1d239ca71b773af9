/*
 * TT subclass that carries one extra string, w, read from XML attributes in h and included in
 * equals, hashCode and toString.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class Gx extends TT {
    public String w;

    public Gx(DU navigator) {
        super(navigator);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Gx)) return false;
        // Equality needs the TT part to match as well as w, which keeps it consistent with
        // hashCode, since that also mixes in both.
        return super.equals(other) && fG.b(this.w, ((Gx) other).w);
    }

    @Override
    public final void h(Context context, AttributeSet attrs) {
        fG.j(context, "context");
        // The parent reads its own attributes first; w is then filled from index 0 of the C40.b
        // attribute set.
        super.h(context, attrs);
        TypedArray obtainAttributes = context.getResources().obtainAttributes(attrs, C40.b);
        fG.i(obtainAttributes, "context.resources.obtain…leable.FragmentNavigator)");
        String string = obtainAttributes.getString(0);
        // A missing attribute leaves any earlier w in place instead of clearing it.
        if (string != null) {
            this.w = string;
        }
        // The TypedArray is recycled once the read is done and must not be used after this point.
        obtainAttributes.recycle();
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combine: a null w adds 0, so the hash is then just
        // super.hashCode() * 31.
        int result = super.hashCode() * 31;
        String str = this.w;
        return result + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" class=");
        String str = this.w;
        if (str == null) {
            sb.append("null");
        } else {
            sb.append(str);
        }
        String sb2 = sb.toString();
        fG.i(sb2, "sb.toString()");
        return sb2;
    }
}
