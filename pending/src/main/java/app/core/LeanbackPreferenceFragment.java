/*
 * Preference screen for leanback layouts. It inflates a VerticalGridView as the preference list
 * and themes its views with a ContextThemeWrapper, built once from the activity's preferenceTheme
 * attribute.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

public abstract class LeanbackPreferenceFragment extends PreferenceHostFragment {
    public ContextThemeWrapper themeWrapper;

    @Override
    public final RecyclerView createListView(LayoutInflater inflater, ViewGroup parent) {
        // The grid is inflated from leanback_preferences_list without attaching to parent. It then
        // gets window alignment 3, focus scroll strategy 0, and an accessibility delegate bound to
        // itself.
        VerticalGridView verticalGridView = (VerticalGridView) inflater.inflate(R.layout.leanback_preferences_list, parent, false);
        verticalGridView.setWindowAlignment(3);
        verticalGridView.setFocusScrollStrategy(0);
        verticalGridView.setAccessibilityDelegateCompat(new ListAccessibilityDelegate(verticalGridView));
        return verticalGridView;
    }

    @Override
    public final Context getThemedContext() {
        // Built lazily, once. Until an activity is attached this returns null, and later calls
        // reuse the first wrapper even if the activity's theme changes.
        if (themeWrapper == null && getActivity() != null) {
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.preferenceTheme, typedValue, true);
            int i = typedValue.resourceId;
            // A resource id of 0 means the attribute did not resolve, so the leanback overlay
            // style is used instead.
            if (i == 0) {
                i = R.style.PreferenceThemeOverlayLeanback;
            }
            themeWrapper = new ContextThemeWrapper(super.getThemedContext(), i);
        }
        return themeWrapper;
    }
}
