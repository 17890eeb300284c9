/*
 * Binds each CalendarMonth to an item_calendar_month view holding a title and a nested
 * RecyclerView. Every bind gives the inner list a seven-column grid and a new DayAdapter over that
 * month's days, passing down the same calendar type and day-click listener, so taps in any month
 * reach one listener.
 */
package app.core.activity.receipt.api.fly.util.datepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarMonth;

import torvonex.me.R;

/**
 * The calendar's months, each a title over a 7-column grid of its days.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthHolder> {
    /**
     * Used both to inflate month views and to build each grid's layout manager.
     */
    public Context context;
    public String calendarType;
    public List<CalendarMonth> months;
    public DayAdapter.OnDayClickListener listener;

    public CalendarAdapter(Context context, String calendarType, List<CalendarMonth> months,
                           DayAdapter.OnDayClickListener listener) {
        this.context = context;
        this.calendarType = calendarType;
        this.months = months;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthHolder(LayoutInflater.from(context).inflate(R.layout.item_calendar_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        CalendarMonth month = months.get(position);
        holder.title.setText(month.getTitle());
        // Both are rebuilt on every bind because a recycled holder may have shown another month;
        // seven columns put the leading null cells and the days under the right weekdays.
        holder.days.setLayoutManager(new GridLayoutManager(context, 7));
        holder.days.setAdapter(new DayAdapter(calendarType, month.getDays(), listener));
    }

    @Override
    public int getItemCount() {
        // A null list shows no months rather than throwing.
        return months == null ? 0 : months.size();
    }

    public static class MonthHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView days;

        public MonthHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvMonth);
            days = view.findViewById(R.id.rcDays);
        }
    }
}
