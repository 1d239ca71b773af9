package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The settings screens' selection dialog (the first commit's NoOpUpdater.showSettingsDialog). */
public final class MediaUtils2 {
    private MediaUtils2() {
    }

    public static void showSettingsDialog(Context context, String title, String message, ArrayList<SettingsDialogOption> options,
            Set<Integer> selected, boolean showApply, int mode, boolean compact, int iconRes,
            Function1<Set<Integer>, Unit> onSelected) {
        SettingsSelectionDialog settingsDialog = new SettingsSelectionDialog(context, title, message, options, selected, showApply, mode, compact, iconRes, onSelected);
        Dialog dialog = settingsDialog.dialog;
        // Feature 1 is no title. The window feature must be requested before setContentView, or
        // Android throws.
        dialog.requestWindowFeature(1);
        LayoutDialogSettingsSelectionBinding binding = settingsDialog.views;
        dialog.setContentView(binding.rootView);
        TextView titleView = binding.settingsDialogTitle;
        titleView.setText(title);
        TextView messageView = binding.settingsDialogSubtitle;
        messageView.setText(message);
        ImageView iconView = binding.settingsDialogIcon;
        iconView.setImageResource(iconRes);
        ThemeColors colors = settingsDialog.theme;
        binding.rootView.setBackground(settingsDialog.createRoundedBackground(colors.background, 24.0f));
        titleView.setTextColor(colors.foreground);
        messageView.setTextColor(colors.text);
        int accentColor = colors.accent;
        iconView.setImageTintList(ColorStateList.valueOf(accentColor));
        GradientDrawable iconBackground = settingsDialog.createRoundedBackground(ColorUtils.setAlphaComponent(accentColor, 32), 15.0f);
        binding.settingsDialogIconBox.setBackground(iconBackground);
        GradientDrawable handleBackground = settingsDialog.createRoundedBackground(ColorUtils.setAlphaComponent(colors.text, 120), 2.0f);
        View handle = binding.settingsDialogHandle;
        handle.setBackground(handleBackground);
        // 0 is VISIBLE and 8 is GONE. In compact mode the handle takes up no space.
        handle.setVisibility(!compact ? 0 : 8);
        settingsDialog.binding = new SettingsOptionAdapter(settingsDialog);
        RecyclerView optionList = binding.recyclerView;
        optionList.setLayoutManager(new LinearLayoutManager(context));
        optionList.setAdapter(settingsDialog.binding);
        // With no item animator, rows change selection without an animated flash.
        optionList.setItemAnimator(null);
        View cancelButton = binding.settingsDialogCancel;
        cancelButton.setOnClickListener(new SettingsDialogClickListener(settingsDialog, 0));
        TextView applyButton = binding.settingsDialogApply;
        applyButton.setVisibility(showApply ? 0 : 8);
        ViewStyling.styleAccentButton(applyButton, accentColor, compact);
        ViewStyling.styleButton(cancelButton, compact);
        applyButton.setOnClickListener(new SettingsDialogClickListener(settingsDialog, 1));
        // The first chosen row takes the focus once the dialog shows, so the D-pad starts there.
        int first = selected.isEmpty() ? 0 : selected.iterator().next();
        dialog.setOnShowListener(d -> optionList.post(() -> {
            RecyclerView.ViewHolder holder = optionList.findViewHolderForAdapterPosition(first);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        }));
        dialog.show();
    }
}
