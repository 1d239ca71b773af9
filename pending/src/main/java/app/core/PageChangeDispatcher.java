/*
 * Page-change callback whose behaviour depends on a mode chosen at construction. Modes 0 and 1
 * wrap a ViewPager2. Mode 0 calls the pager's d on idle and records newly selected positions. Mode
 * 1 moves focus off the pager when a page is selected. Mode 2, from the no-argument constructor,
 * fans every event out to a list of callbacks held in target.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends PageChangeCallback {
    public final int mode;
    public final Object target;

    /**
     * Use this constructor only with mode 0 or 1: any other mode sends events down the list
     * branches, and casting the pager to a list throws.
     */
    public PageChangeDispatcher(ViewPager2 pager, int mode) {
        this.mode = mode;
        this.target = pager;
    }

    public PageChangeDispatcher() {
        this.mode = 2;
        // An empty list sized for three; callbacks reach it through the public target field.
        this.target = new ArrayList(3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (mode) {
            case 0:
                // Only state 0 triggers d(); other states are ignored in mode 0.
                if (state == 0) {
                    ((ViewPager2) target).d();
                    break;
                }
                break;
            case 2:
                try {
                    // Mode 2 walks the live list, so adding or removing a callback during dispatch
                    // surfaces as ConcurrentModificationException, rethrown as
                    // IllegalStateException.
                    for (PageChangeCallback cb : (ArrayList<PageChangeCallback>) target) {
                        cb.onPageScrollStateChanged(state);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (mode) {
            case 2:
                try {
                    for (PageChangeCallback cb : (ArrayList<PageChangeCallback>) target) {
                        cb.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (mode) {
            case 0:
                ViewPager2 vp = (ViewPager2) target;
                // Skips duplicate selections: J() runs only when the stored position o_3 actually
                // changes.
                if (vp.o_3 != position) {
                    vp.o_3 = position;
                    vp.E.J();
                    break;
                }
                break;
            case 1:
                ViewPager2 vp2 = (ViewPager2) target;
                // If clearing focus leaves the pager still focused, focus is explicitly requested
                // on u with direction 2.
                vp2.clearFocus();
                if (vp2.hasFocus()) {
                    vp2.u.requestFocus(2);
                    break;
                }
                break;
            default:
                try {
                    for (PageChangeCallback cb : (ArrayList<PageChangeCallback>) target) {
                        cb.onPageSelected(position);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
