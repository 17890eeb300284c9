/*
 * Exercises the flight date picker shown inside FlightActivity against a local BackendServer. Each
 * test starts the server, builds the activity and waits until the picker's ListLoader hides,
 * meaning the first calendar has loaded. The load helper re-initializes the picker for a date
 * range and calendar type, then waits for either data or error text. The tests read the picker's
 * calendarData model and its RecyclerView of month pages, whose first page holds a nested
 * RecyclerView of day cells. They check the ninety-day default range, Gregorian titles, the
 * minimum-date cut and the error states.
 */
package torvonex.me.activity.receipt.api.fly;

import static app.core.network.BackendRequestsTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.core.activity.receipt.api.fly.FlightDatePickListener;
import app.core.activity.receipt.api.fly.FlightFragment;
import app.core.activity.receipt.api.fly.FlightListFragment;
import app.core.activity.receipt.api.fly.FlightSearch;
import app.core.activity.receipt.api.fly.FlightSearchFragment;
import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarDay;
import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarMonth;
import app.core.network.ApiConfig;
import backend.BackendServer;
import torvonex.me.R;
import torvonex.me.activity.receipt.api.fly.util.DataPickerApi.DataPickerView;
import torvonex.me.util.view.ListLoader;

@RunWith(RobolectricTestRunner.class)
public class FlightCalendarTest {
    /**
     * Both fields are rebuilt in setUp for every test; picker is the root view of the fragment in
     * R.id.fragment.
     */
    private FlightActivity activity;
    private DataPickerView picker;

    @Before
    public void setUp() throws Exception {
        ApiConfig.baseUrl = BackendServer.start(0);
        activity = Robolectric.buildActivity(FlightActivity.class).setup().get();
        picker = (DataPickerView) page().getView();
        // The initial calendar comes from the backend, so setup waits for the loader to be GONE
        // before any test reads calendarData.
        awaitMain(() -> picker.listLoader.getVisibility() == View.GONE);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private FlightSearchFragment page() {
        // This reads the current fragment on every call, because picking a day replaces it and
        // going back restores it.
        return (FlightSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private void load(String from, String to, String type) throws Exception {
        picker.initialize(from, to, type, new FlightDatePickListener(page()));
        // The loading animation must already be visible right after initialize, before the request
        // finishes.
        assertEquals(View.VISIBLE, picker.listLoader.animationView.getVisibility());
        // Either outcome ends the wait: a hidden loader means data arrived, and a visible text
        // layout means an error was shown.
        awaitMain(() -> picker.listLoader.getVisibility() == View.GONE || picker.listLoader.textLayout.getVisibility() == View.VISIBLE);
    }

    /** The first month's cells that take taps, and their texts. */
    private List<TextView> activeDays(StringBuilder texts) {
        // Idling the main looper lets both RecyclerViews lay out their cells before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 0 is the first month; its rcDays list holds one child per cell, and
        // only active days are clickable.
        RecyclerView days = picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcDays);
        List<TextView> active = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++)
            if (days.getChildAt(i).isClickable()) active.add((TextView) days.getChildAt(i));
        for (TextView day : active) texts.append(day.getText()).append(' ');
        return active;
    }

    @Test
    public void flightPageShowsTheNextNinetyDaysAndPickingOneOpensItsFlightList() throws Exception {
        assertTrue(page() instanceof FlightFragment);
        // Opening the flight page stores flightNew=true.
        assertTrue(activity.getSharedPreferences("application", Context.MODE_PRIVATE).getBoolean("flightNew", false));
        List<CalendarDay> active = new ArrayList<>();
        // Day entries may be null, so they are filtered out before res_active is read.
        for (CalendarMonth month : picker.calendarData.getMonthDates())
            for (CalendarDay day : month.getDays()) if (day != null && day.getRes_active()) active.add(day);
        LocalDate today = LocalDate.now();
        // Today plus ninety days, counted inclusively, gives 91 active days, from today to
        // today+90. Joining the three values into one string shows all of them when the check
        // fails.
        assertEquals(today + " " + today.plusDays(90) + " 91", active.get(0).getRes_tdate() + " "
                + active.get(active.size() - 1).getRes_tdate() + " " + active.size());
        // The adapter holds one item per month of the model.
        assertEquals(picker.calendarData.getMonthDates().size(), picker.recyclerView.getAdapter().getItemCount());

        // Tapping the first active day, today, replaces the picker with FlightListFragment. Its
        // serialized FlightSearch must carry today's Gregorian date and that day's Shamsi date.
        activeDays(new StringBuilder()).get(0).performClick();
        FlightListFragment list = (FlightListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        FlightSearch search = (FlightSearch) list.getArguments().getSerializable("flightSearch");
        assertEquals(today + " " + active.get(0).getRes_dateShamsi(), search.getDate() + " " + search.getpDate());

        // Back pops the list; after the looper idles, the picker is the page's view again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page().getView() instanceof DataPickerView);
    }

    @Test
    public void aMiladiCalendarShowsGregorianMonthsAndDays() throws Exception {
        // With type Miladi the month title is still expected in Persian words and digits, while
        // the active cells are only the chosen days 16, 17 and 18.
        load("2024-03-16", "2024-03-18", "Miladi");
        CalendarMonth march = picker.calendarData.getMonthDates().get(0);
        assertEquals("مارس ۲۰۲۴", march.getTitle());
        StringBuilder texts = new StringBuilder();
        activeDays(texts);
        assertEquals("16 17 18 ", texts.toString());
    }

    @Test
    public void setMinDateDeactivatesTheDaysBeforeIt() throws Exception {
        load("2024-03-16", "2024-03-18", "Shamsi");
        List<CalendarDay> days = picker.calendarData.getMonthDates().get(0).getDays();
        // The third-to-last day of the first month becomes the minimum. Of the range's three
        // active cells only 27 and 28 stay, so days before the minimum lose their tap and the
        // minimum itself keeps it.
        picker.setMinDate(days.get(days.size() - 3));
        StringBuilder texts = new StringBuilder();
        activeDays(texts);
        assertEquals("27 28 ", texts.toString());
    }

    @Test
    public void failuresShowTheErrorState() throws Exception {
        // An end date before the start is rejected, and the message appears in the loader's
        // content text.
        load("2024-03-18", "2024-03-16", "Shamsi");
        assertEquals("The range ends before it starts", picker.listLoader.contentText.getText().toString());
        // With the server stopped the request fails, and the loader shows the generic error title
        // and the connection message from resources.
        BackendServer.stop();
        load("2024-03-16", "2024-03-18", "Shamsi");
        ListLoader loader = picker.listLoader;
        assertEquals(activity.getString(R.string.err), loader.titleText.getText().toString());
        assertEquals(activity.getString(R.string.ConnectionError), loader.contentText.getText().toString());

        // showError hides the content line for a null message and shows it again for a non-null
        // one.
        loader.showError("title", null);
        assertEquals(View.GONE, loader.contentText.getVisibility());
        loader.showError("title", "again");
        assertEquals(View.VISIBLE, loader.contentText.getVisibility());
    }
}
