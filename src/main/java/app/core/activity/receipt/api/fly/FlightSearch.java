/*
 * Serializable so it can travel in a Bundle, as FlightListFragment.newInstance stores it;
 * FlightSearchFragment keeps one instance per fragment for the picked day.
 */
package app.core.activity.receipt.api.fly;

import java.io.Serializable;

/**
 * A flight search: the picked day as its Gregorian date and its Solar Hijri date.
 */
public class FlightSearch implements Serializable {
    private String date;
    private String pDate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getpDate() {
        return pDate;
    }

    public void setpDate(String pDate) {
        this.pDate = pDate;
    }
}
