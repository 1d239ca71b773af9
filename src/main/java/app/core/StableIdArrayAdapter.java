/*
 * An ArrayAdapter that reports stable ids equal to item positions. Each id is tied to a position
 * rather than to an item, so reordering the items changes which item has which id.
 */
package app.core;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
    public StableIdArrayAdapter(Context context, int i, int i2, Object[] items) {
        super(context, i, i2, items);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
