/*
 * Gson fills the title and days; CalendarAdapter shows the title and hands the days, nulls
 * included, to a DayAdapter.
 */
package app.core.activity.receipt.api.fly.util.datepicker.model;

import java.util.List;

/**
 * A month of the calendar: its title and its day cells, padded at the start with nulls so the
 * first day sits under its weekday (weeks start on Saturday).
 */
public class CalendarMonth {
    private String title;
    private List<CalendarDay> days;

    public String getTitle() {
        return title;
    }

    public List<CalendarDay> getDays() {
        return days;
    }
}
