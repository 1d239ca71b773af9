package app.core;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * The rows of a SettingsSelectionDialog. A tap on a row of a single-choice list answers at once;
 * in a multiple-choice list it toggles the row (up to maxSelections when that is above 0) and
 * the apply button answers.
 */
public final class SettingsOptionAdapter extends RecyclerView.Adapter<SettingsOptionAdapter.Holder> {
    public final SettingsSelectionDialog dialog;

    public SettingsOptionAdapter(SettingsSelectionDialog dialog) {
        this.dialog = dialog;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;
        final View color;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.settings_option_title);
            summary = itemView.findViewById(R.id.settings_option_summary);
            color = itemView.findViewById(R.id.settings_option_color);
            check = itemView.findViewById(R.id.settings_option_check);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SettingsDialogOption option = dialog.items.get(position);
        holder.title.setText(option.title);
        holder.title.setTextColor(dialog.theme.foreground);
        holder.summary.setText(option.summary);
        holder.summary.setTextColor(dialog.theme.text);
        holder.summary.setVisibility(option.summary == null ? View.GONE : View.VISIBLE);
        if (option.accentColor != null) {
            holder.color.setBackground(dialog.createRoundedBackground(option.accentColor, 10f));
            holder.color.setVisibility(View.VISIBLE);
        } else {
            holder.color.setVisibility(View.GONE);
        }
        boolean selected = dialog.selectedItems.contains(position);
        holder.check.setImageTintList(ColorStateList.valueOf(dialog.theme.accent));
        holder.check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> onClick(holder.getAdapterPosition()));
    }

    private void onClick(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        if (!dialog.multiSelect) {
            dialog.dialog.dismiss();
            dialog.onSelected.invoke(Collections.singleton(position));
            return;
        }
        if (dialog.selectedItems.contains(position)) {
            dialog.selectedItems.remove(position);
        } else if (dialog.maxSelections <= 0 || dialog.selectedItems.size() < dialog.maxSelections) {
            dialog.selectedItems.add(position);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return dialog.items.size();
    }

    /** The current choice, as the answer hands it on. */
    public LinkedHashSet<Integer> selection() {
        return new LinkedHashSet<>(dialog.selectedItems);
    }
}
