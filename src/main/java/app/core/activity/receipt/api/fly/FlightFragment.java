package app.core.activity.receipt.api.fly;

/**
 * The flight screen's first page, shown by FlightActivity: the flight search page.
 */
public class FlightFragment extends FlightSearchFragment {
}
