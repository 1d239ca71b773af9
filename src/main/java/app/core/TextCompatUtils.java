/*
 * Static helpers that create and build PrecomputedText.Params builders from a TextPaint and mark a
 * view as an accessibility heading.
 */
package app.core;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

public abstract class TextCompatUtils {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setHeading(View v) {
        v.setAccessibilityHeading(true);
    }
}
