package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.activity_settings_mobile (SettingsActivity). It keeps direct references to the child views
 * so callers skip repeated lookups. The root is the outer LinearLayout.
 */
public final class CardBinding implements ViewBinding {
    public final ImageButton btnSettingsBack;
    public final FrameLayout settingsHeaderIconBox;
    public final LinearLayout settingsRoot;
    public final ImageView settingsHeaderIcon;
    public final LinearLayout settingsHeader;
    public final LinearLayout rootView;
    public final TextView tvSettingsTitle;
    public final FrameLayout settingsContent;
    public final TextView tvSettingsSubtitle;

    /**
     * The parameters follow the layout's ids in alphabetical order; the root comes first and again as settingsRoot.
     */
    public CardBinding(LinearLayout linearLayout, ImageButton imageButton, FrameLayout frameLayout, LinearLayout linearLayout2, ImageView imageView, FrameLayout frameLayout2, LinearLayout linearLayout3, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.btnSettingsBack = imageButton;
        this.settingsContent = frameLayout;
        this.settingsHeader = linearLayout2;
        this.settingsHeaderIcon = imageView;
        this.settingsHeaderIconBox = frameLayout2;
        this.settingsRoot = linearLayout3;
        this.tvSettingsSubtitle = textView;
        this.tvSettingsTitle = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
