/*
 * Click listener with three behaviours picked by mode. Modes 0 and 1 step a date picker's month
 * list back or forward, and mode 2 forwards a menu item to a window callback. The first
 * constructor takes a DatePickerDialog host and the mode. The second builds mode 2 from a
 * MenuCallbackHolder and creates the menu item itself. A month step copies a base calendar, adds
 * an offset in months and hands the result to showMonth.
 */
package app.core;

import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class CalendarNavClickListener implements View.OnClickListener {
    public final int mode;
    public final Object data;
    public final Object host;

    /**
     * i must be 0 or 1; any other value reaches the default branch, which casts host to
     * MenuCallbackHolder.
     */
    public CalendarNavClickListener(DatePickerDialog datePickerDialog, com.google.android.material.datepicker.c cVar, int i) {
        this.mode = i;
        this.host = datePickerDialog;
        this.data = cVar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Previous month
                DatePickerDialog datePickerDialog = (DatePickerDialog) this.host;
                // Example: if g1() returns 3, previousPosition is 2, so the copied calendar moves
                // forward two months and that month is shown. A result of 0 gives -1, and nothing
                // happens.
                int previousPosition = ((LinearLayoutManager) datePickerDialog.recyclerView.getLayoutManager()).g1() - 1;
                if (previousPosition >= 0) {
                    Calendar calendar = CalendarUtils.copyCalendar(((com.google.android.material.datepicker.c) this.data).d.l.l);
                    calendar.add(2, previousPosition);
                    datePickerDialog.showMonth(new CalendarMonth(calendar));
                    return;
                }
                return;
            case 1:
                // Next month
                DatePickerDialog datePickerDialog2 = (DatePickerDialog) this.host;
                int nextPosition = ((LinearLayoutManager) datePickerDialog2.recyclerView.getLayoutManager()).f1() + 1;
                // The upper bound comes from the adapter's a(), so forward steps stop at the end
                // of that range.
                if (nextPosition < datePickerDialog2.recyclerView.getAdapter().a()) {
                    Calendar calendar2 = CalendarUtils.copyCalendar(((com.google.android.material.datepicker.c) this.data).d.l.l);
                    calendar2.add(2, nextPosition);
                    datePickerDialog2.showMonth(new CalendarMonth(calendar2));
                    return;
                }
                return;
            default:
                MenuCallbackHolder menuHolder = (MenuCallbackHolder) this.host;
                Window.Callback callback = menuHolder.windowCallback;
                if (callback != null && menuHolder.menuPrepared) {
                    callback.onMenuItemSelected(0, (SimpleMenuItem) this.data);
                    return;
                }
                return;
        }
    }

    public CalendarNavClickListener(MenuCallbackHolder menuHolder) {
        this.mode = 2;
        this.host = menuHolder;
        this.data = new SimpleMenuItem(menuHolder.view.getContext(), menuHolder.title);
    }
}
