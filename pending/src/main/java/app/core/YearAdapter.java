/*
 * RecyclerView adapter that lists a run of years, one TextView per row. Rows are offset from a
 * base year read through the calendar. Each row is given a content description that differs when
 * its year matches the value from Er0.c().get(1).
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import java.util.Locale;

public final class YearAdapter extends RecyclerAdapter {
    public final dO calendar;

    public YearAdapter(dO calendar) {
        this.calendar = calendar;
    }

    @Override
    public final int getItemCount() {
        // The row count comes straight from calendar.n0.q.
        return this.calendar.n0.q;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        YearViewHolder yearViewHolder = (YearViewHolder) baseViewHolder;
        // The position is an offset from the base year n0.l.n; for example, a base of 2000 at
        // position 5 gives 2005.
        int year = this.calendar.n0.l.n + position;
        // The default locale is passed so the digits follow the device's number formatting.
        String text = String.format(Locale.getDefault(), "%d", Integer.valueOf(year));
        TextView textView = yearViewHolder.u;
        textView.setText(text);
        Context context = textView.getContext();
        // The matching year gets the "current year" description string; every other year gets the
        // generic one.
        if (Er0.c().get(1) == year) {
            String currentDescription = String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), Integer.valueOf(year));
            textView.setContentDescription(currentDescription);
        } else {
            String description = String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), Integer.valueOf(year));
            textView.setContentDescription(description);
        }
        DynamicHelper style = this.calendar.q0;
        // Chooses style field n for the matching year and m for the others.
        Object n = Er0.c().get(1) == year ? style.n : style.m;
        throw null;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(int viewType, RecyclerView parent) {
        TextView textView = (TextView) HashUtil.inflate(parent, R.layout.mtrl_calendar_year, parent, false);
        return new YearViewHolder(textView);
    }
}
