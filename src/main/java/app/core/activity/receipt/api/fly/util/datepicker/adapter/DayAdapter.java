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
 * A month's day cells: each shows its Solar Hijri day of the month; null cells stay blank;
 * inactive days are dimmed and ignore taps.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {
    public interface OnDayClickListener {
        void onDayClick(CalendarDay day);
    }

    public List<CalendarDay> days;
    public OnDayClickListener listener;

    public DayAdapter(List<CalendarDay> days, OnDayClickListener listener) {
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
        String shamsi = day == null ? null : day.getRes_dateShamsi();
        holder.text.setText(shamsi == null ? "" : String.valueOf(Integer.parseInt(shamsi.substring(shamsi.lastIndexOf('/') + 1))));
        boolean active = day != null && day.getRes_active();
        holder.text.setAlpha(active ? 1f : 0.3f);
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
