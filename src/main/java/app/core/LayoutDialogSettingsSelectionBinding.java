package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.dialog_settings_selection (SettingsSelectionDialog). */
public final class LayoutDialogSettingsSelectionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView settingsDialogApply;
    public final TextView settingsDialogCancel;
    public final View settingsDialogHandle;
    public final ImageView settingsDialogIcon;
    public final FrameLayout settingsDialogIconBox;
    public final RecyclerView recyclerView;
    public final LinearLayout settingsDialogRoot;
    public final TextView settingsDialogSubtitle;
    public final TextView settingsDialogTitle;

    public LayoutDialogSettingsSelectionBinding(LinearLayout rootView, TextView apply, TextView cancel, View handle,
            ImageView icon, FrameLayout iconBox, RecyclerView list, LinearLayout root, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.settingsDialogApply = apply;
        this.settingsDialogCancel = cancel;
        this.settingsDialogHandle = handle;
        this.settingsDialogIcon = icon;
        this.settingsDialogIconBox = iconBox;
        this.recyclerView = list;
        this.settingsDialogRoot = root;
        this.settingsDialogSubtitle = subtitle;
        this.settingsDialogTitle = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
