package app.core;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {

    // Deja en rect los insets de sistema restantes según computeSystemWindowInsets; rect2 recibe los consumidos por la vista.
    public static void computeInsetsInto(View view, Rect rect, Rect rect2) {
        // rect is both the input and, afterwards, the remaining insets. rect2 is overwritten with
        // the consumed part.
        Insets systemWindowInsets = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(rect)).build(), rect2).getSystemWindowInsets();
        rect.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }
}
