/*
 * onCreateView returns a new DataPickerView with no attributes, and onViewCreated then initializes
 * it with two yyyy-MM-dd bounds, the "Shamsi" type and a FlightDatePickListener bound to this
 * fragment. The context is captured in onAttach and flightSearch is created with the fragment, so
 * both exist before the picker is initialized.
 */
package app.core.activity.receipt.api.fly;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import torvonex.me.activity.receipt.api.fly.util.DataPickerApi.DataPickerView;

/**
 * The flight search form: holds the search being built and its host screen. Its view is the
 * calendar picker, which loads the days from today to 90 days on; a picked day goes into
 * flightSearch.
 */
public class FlightSearchFragment extends Fragment {
    public Context context;
    public FlightSearch flightSearch = new FlightSearch();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new DataPickerView(inflater.getContext(), null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Locale.US keeps the formatted digits ASCII whatever the device language, so both bounds
        // are plain yyyy-MM-dd strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String from = format.format(day.getTime());
        // Adding to DAY_OF_YEAR carries into the next month and year, so the upper bound is always
        // exactly 90 days after today.
        day.add(Calendar.DAY_OF_YEAR, 90);
        ((DataPickerView) view).initialize(from, format.format(day.getTime()), "Shamsi", new FlightDatePickListener(this));
    }
}
