package app.core.activity.receipt.api.fly;

import androidx.fragment.app.Fragment;

/**
 * The flight screen's first page, shown by FlightActivity.
 */
public class FlightFragment extends Fragment {
}
