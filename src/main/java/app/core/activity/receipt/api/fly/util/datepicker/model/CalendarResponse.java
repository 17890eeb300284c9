/*
 * Gson builds this from the calendar answer through CalendarRequestCallback; a missing monthDates
 * key leaves the list null.
 */
package app.core.activity.receipt.api.fly.util.datepicker.model;

import java.util.List;

/**
 * The backend's flight calendar: one entry per month of the asked range, Gregorian months when the
 * type asked is miladi, else Solar Hijri months.
 */
public class CalendarResponse {
    private List<CalendarMonth> monthDates;

    public List<CalendarMonth> getMonthDates() {
        return monthDates;
    }
}
