/*
 * Adapts the presenter's ZP item list for a list view while hiding one entry, the item identical
 * to zP.v. updateSelectedIndex finds that entry's position, getCount shrinks by one when the entry
 * is present, and getItem skips over it, so list positions never land on it. notifyDataSetChanged
 * recomputes the position before notifying observers. Keep that order.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrevan.clonex.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final CK menuPresenter;
    /**
     * -1 when zP.v is null or not in zP.j; otherwise the index of zP.v in zP.j.
     */
    public int selectedIndex = -1;

    public MenuItemAdapter(CK cK) {
        this.menuPresenter = cK;
        updateSelectedIndex();
    }

    public final void updateSelectedIndex() {
        eQ eQVar;
        CK cK = this.menuPresenter;
        ZP zP = cK.n;
        eQ eQVar2 = zP.v;
        if (eQVar2 != null) {
            zP.i();
            ArrayList arrayList = zP.j;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                eQVar = (eQ) arrayList.get(i);
                if (eQVar == eQVar2) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        this.selectedIndex = -1;
    }

    @Override // android.widget.Adapter
    public final eQ getItem(int i) {
        CK cK = this.menuPresenter;
        ZP zP = cK.n;
        zP.i();
        ArrayList arrayList = zP.j;
        cK.getClass();
        int i2 = this.selectedIndex;
        if (i2 >= 0) {
            // Example: items [A, B, C, D] with B hidden (selectedIndex 1). Positions 0, 1 and 2
            // map to A, C and D, because positions at or past 1 shift up by one.
            if (i >= i2) {
                i++;
            }
        }
        return (eQ) arrayList.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.BaseAdapter
    public final void notifyDataSetChanged() {
        updateSelectedIndex();
        super.notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A supplied view is reused as-is, and a row is inflated only when none is passed in.
        // Every row must implement sQ.
        if (view == null) {
            view = this.menuPresenter.m.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
        }
        ((sQ) view).a(getItem(i));
        return view;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        CK cK = this.menuPresenter;
        ZP zP = cK.n;
        zP.i();
        int size = zP.j.size();
        cK.getClass();
        // With four items and one hidden this returns 3; with none hidden it returns 4.
        return this.selectedIndex < 0 ? size : size - 1;
    }
}
