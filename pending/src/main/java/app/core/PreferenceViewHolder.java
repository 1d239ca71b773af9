/*
 * Holds a preference row's item view and caches its title, summary, icon and icon-frame child
 * views by id in a sparse array, so findCachedView can usually skip a tree search; it also records
 * the row's starting background and title text colours when the holder is built.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.lanrevan.clonex.R;

import org.jetbrains.annotations.NotNull;

public final class PreferenceViewHolder extends BaseViewHolder {
    @NotNull
    public final SparseArray viewCache;
    public final Drawable background;
    public ColorStateList titleTextColors;
    public boolean isEnabled;
    public boolean isChecked;

    public PreferenceViewHolder(@NotNull View itemView) {
        super(itemView);
        this.viewCache = new SparseArray(4);
        TextView titleView = (TextView) itemView.findViewById(android.R.id.title);
        this.viewCache.put(android.R.id.title, titleView);
        this.viewCache.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        this.viewCache.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        this.viewCache.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        this.viewCache.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
        this.background = itemView.getBackground();
        if (titleView != null) {
            // Read only when the layout has a title view; otherwise the field stays null.
            this.titleTextColors = titleView.getTextColors();
        }
    }

    // Looks the view up in the cache first and caches it when found in the item view.
    public final View findCachedView(int id) {
        SparseArray cache = this.viewCache;
        View cached = (View) cache.get(id);
        if (cached != null) {
            return cached;
        } else {
            View found = this.itemView.findViewById(id);
            if (found != null) {
                cache.put(id, found);
            }

            return found;
        }
    }
}
