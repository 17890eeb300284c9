/*
 * FlightSearchFragment creates one in onViewCreated and hands it to the picker's initialize, so a
 * pick reaches that fragment.
 */
package app.core.activity.receipt.api.fly;

import torvonex.me.activity.receipt.api.fly.util.DataPickerApi.DataPickerView;

/**
 * Sends a day picked in the calendar to the flight search it belongs to.
 */
public class FlightDatePickListener implements DataPickerView.DatePickListener {
    public FlightSearchFragment fragment;

    public FlightDatePickListener(FlightSearchFragment fragment) {
        this.fragment = fragment;
    }
}
