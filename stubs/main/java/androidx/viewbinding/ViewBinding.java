// Stand-in: the androidx.viewbinding API (androidx.databinding:viewbinding is not served here).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The view-binding interface of androidx.databinding:viewbinding, whose AAR no registry reachable
 * from this build serves; the generated bindings implement it.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
