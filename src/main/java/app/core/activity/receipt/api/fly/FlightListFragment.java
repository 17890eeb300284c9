/*
 * newInstance puts the search in a fresh argument Bundle, which the framework keeps across
 * recreation, so the page still has its search after a configuration change.
 */
package app.core.activity.receipt.api.fly;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The flights found for a search; the search is kept in its arguments under "flightSearch".
 */
public class FlightListFragment extends Fragment {
    public static FlightListFragment newInstance(FlightSearch flightSearch) {
        Bundle args = new Bundle();
        args.putSerializable("flightSearch", flightSearch);
        FlightListFragment fragment = new FlightListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
