/*
 * Holds one settings item's binding and its adapter, using the binding's root cast to LinearLayout
 * as the item view.
 */
package app.core;

import android.widget.LinearLayout;

// ViewHolder whose item view is a LinearLayout
public final class LinearViewHolder extends BaseViewHolder {
    public final ItemBinding binding;
    public final SettingsAdapter adapter;

    public LinearViewHolder(SettingsAdapter adapter, ItemBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
