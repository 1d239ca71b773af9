/*
 * Builds a settings choice dialog. The constructor inflates the selection layout and resolves each
 * required child view into a binding. It also copies the initial selections into an
 * insertion-ordered set, picks theme colors from the saved theme name, and creates either a plain
 * Dialog or a BaseDialog. The helper methods convert dp to pixels using the display density and
 * build rounded solid backgrounds.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsSelectionDialog {

    public final boolean multiSelect;

    public final boolean useStandardDialog;

    public final Dialog dialog;

    public final List<SettingsDialogOption> items;

    public final Function1<Set<Integer>, Unit> onSelected;

    public final Context context;

    /**
     * Holds the caller's selections as a LinkedHashSet, which keeps the order they were added in
     * and drops duplicates.
     */
    public final Set<Integer> selectedItems;

    public final ThemeColors theme;

    public final int maxSelections;

    /**
     * The constructor leaves this null.
     */
    public SettingsOptionAdapter binding;

    public final LayoutDialogSettingsSelectionBinding views;

    /**
     * The cast truncates toward zero, so 1.5 dp at density 2.75 gives 4.125, stored as 4 px.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * this.context.getResources().getDisplayMetrics().density);
    }

    public SettingsSelectionDialog(Context context, String title, String subtitle, ArrayList<SettingsDialogOption> items, Set<Integer> selectedValues, boolean multiSelect, int maxSelections, boolean useStandardDialog, int iconRes, Function1<Set<Integer>, Unit> onSelected) {
        this.context = context;
        this.items = items;
        this.multiSelect = multiSelect;
        this.maxSelections = maxSelections;
        this.useStandardDialog = useStandardDialog;
        this.onSelected = onSelected;
        // With a null parent the inflater does not apply the root tag's layout params.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_settings_selection, null, false);
        // i holds the ID being looked up at each step and moves to the next ID only after a lookup
        // succeeds, so a failure can name the first missing view.
        int i = R.id.settings_dialog_apply;
        LayoutDialogSettingsSelectionBinding binding = null;
        final TextView _settingsDialogApply = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_dialog_apply);
        if (_settingsDialogApply != null) {
            i = R.id.settings_dialog_cancel;
            final TextView _settingsDialogCancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_dialog_cancel);
            if (_settingsDialogCancel != null) {
                i = R.id.settings_dialog_handle;
                final View _settingsDialogHandle = ViewBindings.findChildViewById(rootView, i);
                if (_settingsDialogHandle != null) {
                    i = R.id.settings_dialog_icon;
                    final ImageView _settingsDialogIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (_settingsDialogIcon != null) {
                        i = R.id.settings_dialog_icon_box;
                        final FrameLayout _settingsDialogIconBox = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                        if (_settingsDialogIconBox != null) {
                            i = R.id.settings_dialog_list;
                            final RecyclerView _settingsDialogList = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                            if (_settingsDialogList != null) {
                                // The root view is cast to LinearLayout and passed for two of the
                                // binding's parameters.
                                final LinearLayout _linearLayout = (LinearLayout) rootView;
                                i = R.id.settings_dialog_subtitle;
                                final TextView _settingsDialogSubtitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (_settingsDialogSubtitle != null) {
                                    i = R.id.settings_dialog_title;
                                    final TextView _settingsDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (_settingsDialogTitle != null) {
                                        binding = new LayoutDialogSettingsSelectionBinding(
                                                _linearLayout,
                                                _settingsDialogApply,
                                                _settingsDialogCancel,
                                                _settingsDialogHandle,
                                                _settingsDialogIcon,
                                                _settingsDialogIconBox,
                                                _settingsDialogList,
                                                _linearLayout,
                                                _settingsDialogSubtitle,
                                                _settingsDialogTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding stays null only when a lookup failed, and i then holds that view's ID; for
        // example, a missing title view throws with the title's resource name.
        if (binding == null) {
            String resourceName = rootView.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.views = binding;
        // The copy means that toggling selections here does not change the caller's set.
        this.selectedItems = new LinkedHashSet<>(selectedValues);
        final String currentTheme = AppLayoutSetting.SELECTED_THEME.getValue();
        // A null saved theme falls back to the "default" theme colors.
        this.theme = ThemeUtils.getThemeColors(currentTheme == null ? "default" : currentTheme);
        // Both choices are built from the same context; useStandardDialog picks the platform
        // Dialog, and otherwise BaseDialog is used.
        this.dialog = useStandardDialog ? new Dialog(context) : new BaseDialog(context);
    }

    public final GradientDrawable createRoundedBackground(int color, float radius) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // radius is given in dp and goes through the same truncating dpToPx, so 8 dp at density
        // 1.5 gives 12 px corners.
        drawable.setCornerRadius(dpToPx(radius));
        return drawable;
    }
}
