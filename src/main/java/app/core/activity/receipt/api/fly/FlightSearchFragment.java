package app.core.activity.receipt.api.fly;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The flight search form: holds the search being built and its host screen.
 */
public class FlightSearchFragment extends Fragment {
    public Context context;
    public FlightSearch flightSearch = new FlightSearch();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
