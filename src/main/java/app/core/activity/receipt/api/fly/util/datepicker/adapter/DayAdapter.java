/*
 * Binds CalendarDay entries to item_calendar_day views, which are inflated as bare TextViews. Each
 * bind picks one date string by calendarType, shows the number from its last two characters, and
 * sets opacity, click handler and clickability from res_active; a tap calls the OnDayClickListener
 * with that CalendarDay.
 */
package app.core.activity.receipt.api.fly.util.datepicker.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarDay;

import torvonex.me.R;

/**
 * A month's day cells: each shows its day of the month, Gregorian when the calendar type is Miladi
 * (any case), else Solar Hijri; null cells stay blank; inactive days are dimmed and ignore taps.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {
    public interface OnDayClickListener {
        void onDayClick(CalendarDay day);
    }

    public String calendarType;
    public List<CalendarDay> days;
    public OnDayClickListener listener;

    public DayAdapter(String calendarType, List<CalendarDay> days, OnDayClickListener listener) {
        this.calendarType = calendarType;
        this.days = days;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        CalendarDay day = days.get(position);
        String date = day == null ? null : "miladi".equalsIgnoreCase(calendarType) ? day.getRes_dateMiladi() : day.getRes_dateShamsi();
        // Both dates end in a two-digit day of the month (yyyy-MM-dd, yyyy/MM/dd).
        holder.text.setText(date == null ? "" : String.valueOf(Integer.parseInt(date.substring(date.length() - 2))));
        // Null padding cells count as inactive.
        boolean active = day != null && day.getRes_active();
        holder.text.setAlpha(active ? 1f : 0.3f);
        // Inactive cells get a null listener because holders are recycled and would otherwise keep
        // an earlier day's handler; setClickable comes after because setting a click listener,
        // even a null one, makes the view clickable again.
        holder.text.setOnClickListener(active ? v -> listener.onDayClick(day) : null);
        holder.text.setClickable(active);
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public DayHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
