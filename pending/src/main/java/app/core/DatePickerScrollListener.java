/*
 * Handles the selection of a row in one picker column. It reports the column change and, when a
 * holder is given, shifts the picker's date by the gap between the chosen value and the current
 * value of that column. It then passes the three resulting fields to g. The column index decides
 * which field code is adjusted.
 */
package app.core;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.picker.DatePicker;

import java.util.ArrayList;

public final class DatePickerScrollListener extends PickerScrollCallback {
    public final PickerColumns picker;

    public DatePickerScrollListener(PickerColumns pickerColumns) {
        this.picker = pickerColumns;
    }

    @Override
    public final void onChildSelected(GridViewBase parent, BaseViewHolder holder, int position) {
        VerticalGridView verticalGridView = (VerticalGridView) parent;
        PickerColumns pickerColumns = this.picker;
        int index = pickerColumns.columns.indexOf(verticalGridView);
        pickerColumns.notifyColumnChanged(index);
        if (holder != null) {
            // Positions are zero-based within the column, so the column minimum is added: position
            // 3 in a column starting at 1 gives value 4, and with current 2 the date moves by +2.
            int value = position + ((PickerItem) pickerColumns.values.get(index)).min;
            DatePicker datePicker = (DatePicker) pickerColumns;
            datePicker.M.setTimeInMillis(datePicker.L.getTimeInMillis());
            ArrayList<PickerItem> items = datePicker.values;
            int current = (items == null ? null : (PickerItem) items.get(index)).current;
            if (index == datePicker.F) {
                datePicker.M.add(5, value - current);
            }
            else {
                if (index != datePicker.E) {
                    if (index == datePicker.G) {
                        datePicker.M.add(1, value - current);
                    } else {
                        // A column that matches none of F, E or G is rejected.
                        throw new IllegalArgumentException();
                    }
                }
                else {
                    datePicker.M.add(2, value - current);
                }
            }
            datePicker.g(datePicker.M.get(1), datePicker.M.get(2), datePicker.M.get(5));
        }
    }
}
