// Stand-in: the androidx.viewbinding API (androidx.databinding:viewbinding is not served here).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** The lookup helper of androidx.databinding:viewbinding that the generated bindings call. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** Finds the first descendant of rootView's children with the given id. */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
