/*
 * Wraps a TextView in a Tp helper and forwards the UK overrides to it only while Gp.k is non-null.
 * When Gp.k is null, input filters and the transformation method come back unchanged, R does
 * nothing, and S only records its flag in helper.k, which D reports.
 */
package app.core;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

import app.core.Gp;
import app.core.Tp;
import app.core.UK;

public final class CompatTextViewHelper extends UK {
    public final Tp helper;

    public CompatTextViewHelper(TextView textView) {
        this.helper = new Tp(textView);
    }

    @Override
    public final boolean D() {
        return this.helper.k;
    }

    @Override
    public final void R(boolean z) {
        // (Gp.k != null) ^ true is just Gp.k == null, so this returns early when Gp.k is null.
        if ((Gp.k != null) ^ true) {
            return;
        }
        this.helper.R(z);
    }

    @Override
    public final void S(boolean z) {
        if ((Gp.k != null) ^ true) {
            this.helper.k = z;
        } else {
            this.helper.S(z);
        }
    }

    @Override
    public final TransformationMethod X(TransformationMethod transformationMethod) {
        if ((Gp.k != null) ^ true) {
            return transformationMethod;
        }
        return this.helper.X(transformationMethod);
    }

    @Override
    public final InputFilter[] p(InputFilter[] inputFilterArr) {
        if ((Gp.k != null) ^ true) {
            return inputFilterArr;
        }
        return this.helper.p(inputFilterArr);
    }
}
