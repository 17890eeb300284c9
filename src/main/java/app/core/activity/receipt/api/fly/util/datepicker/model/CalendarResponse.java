package app.core.activity.receipt.api.fly.util.datepicker.model;

import java.util.List;

/**
 * The backend's flight calendar: one entry per Solar Hijri month of the asked range.
 */
public class CalendarResponse {
    private List<CalendarMonth> monthDates;

    public List<CalendarMonth> getMonthDates() {
        return monthDates;
    }
}
