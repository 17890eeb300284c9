/*
 * Fetches a calendar from the get_calendar service and shows it as a list of months in a
 * RecyclerView. ListLoader shows progress and errors, and swipe-to-refresh runs the request again.
 * Callers must call initialize first: it stores the date range, type and pick listener, wires the
 * refresh and sends the first request. Each response is stored in calendarData and handed to
 * setupList, which builds a new CalendarAdapter. Tapping a day writes its dates into the search
 * fragment's flightSearch and opens FlightListFragment. setMinDate later deactivates the days
 * before a given day in the stored data.
 */
package torvonex.me.activity.receipt.api.fly.util.DataPickerApi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import app.core.activity.receipt.api.fly.FlightDatePickListener;
import app.core.activity.receipt.api.fly.FlightListFragment;
import app.core.activity.receipt.api.fly.FlightSearchFragment;
import app.core.activity.receipt.api.fly.util.datepicker.adapter.CalendarAdapter;
import app.core.activity.receipt.api.fly.util.datepicker.adapter.DayAdapter;
import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarDay;
import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarResponse;
import app.core.common.DeviceInfo;
import app.core.network.ApiConfig;
import app.core.network.ApiClient;
import app.core.network.CalendarRequestCallback;
import app.core.network.RequestSender;
import app.core.network.ResponseListener;
import app.core.util.BaseActivity;
import app.core.util.FragmentHelper;

import torvonex.me.R;
import torvonex.me.util.view.ListLoader;

public class DataPickerView extends LinearLayout {
    public Context context;


    public String fromDate, toDate, type;


    public DatePickListener dateListener;
    public ApiClient api;


    /**
     * Only inflates, finds the views and creates the ApiClient; nothing is requested until
     * initialize runs.
     */
    public DataPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_candar, this, true);
        rootView = view;


        recyclerView = view.findViewById(R.id.rcList);
        listLoader = view.findViewById(R.id.listLoader);
        swipeRefresh = view.findViewById(R.id.swipe);


        api = new ApiClient(this.context);


    }

    /**
     * A static wrapper, so the refresh listener can run the private getDate.
     */
    public static void reload(DataPickerView dataPickerView) {

        dataPickerView.getDate();
    }


    public View rootView;
    public RecyclerView recyclerView;
    public ListLoader listLoader;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The last calendar this picker received; a later response replaces it.
     */
    public CalendarResponse calendarData;
    public CalendarAdapter calendarAdapter;

    /**
     * Each call builds a fresh adapter from the given calendar, replacing the old one.
     */
    public static void applyCalendar(DataPickerView dataPickerView, CalendarResponse calendarData) {

        dataPickerView.setupList(calendarData);

    }

    /**
     * Calls onStart directly before sending, so the loader shows at once. The listener is handed
     * to CalendarRequestCallback together with the client.
     */
    private void getDate() {

        // The token is null if none was stored, and it is then put into the params as null.
        String token = context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("token", null);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onStart() {
                listLoader.showLoading();
                // The refresh spinner is stopped because the ListLoader shows the progress
                // instead.
                swipeRefresh.setRefreshing(false);


            }

            @Override
            public void onConnectionError() {
                listLoader.showError(context.getString(R.string.err), context.getString(R.string.ConnectionError));


            }

            @Override
            public void onError(String e) {
                listLoader.showError(context.getString(R.string.err), e);


            }

            @Override
            public void onResponse(Object obj) {
                // The cast requires the response object to be a CalendarResponse.
                CalendarResponse calendar = (CalendarResponse) obj;
                listLoader.setVisibility(View.GONE);
                // Stored before the list is built, so setMinDate works on the latest calendar.
                calendarData = calendar;

                applyCalendar(DataPickerView.this, calendarData);
            }

        };

        String url = ApiConfig.baseUrl + "/service/flight/get_calendar";
        HashMap<String, String> params = new HashMap<>();
        params.put("device", DeviceInfo.getDeviceName());
        params.put("device_id", api.deviceId);
        params.put("token", token);
        params.put("from", fromDate);
        params.put("to", toDate);
        params.put("type", type);
        listener.onStart();
        new RequestSender(api.context).send(url, params, new CalendarRequestCallback(api, listener));
    }

    /**
     * Keeps the type as passed, while the type field is lowercased for the request; for example,
     * "Round" is sent as "round" but calendarType stays "Round".
     */
    public String calendarType;

    private void setupList(CalendarResponse calendar) {
        calendarAdapter = new CalendarAdapter(context,
                calendarType,
                calendar.getMonthDates(), new DayAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(CalendarDay day) {

                // A tap throws ClassCastException unless dateListener is a FlightDatePickListener.
                FlightDatePickListener pickListener = (FlightDatePickListener) dateListener;
                pickListener.fragment.flightSearch.setDate(day.getRes_tdate());
                pickListener.fragment.flightSearch.setpDate(day.getRes_dateShamsi());
                FlightSearchFragment searchFragment = pickListener.fragment;
                // The search fragment's context must be a BaseActivity for this cast.
                FragmentHelper.showFragment((BaseActivity) searchFragment.context,
                        FlightListFragment.newInstance(searchFragment.flightSearch), true, true);

            }
        });


        recyclerView.setAdapter(calendarAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        calendarAdapter.notifyDataSetChanged();

    }

    public void initialize(String fromDate,
                           String toDate,
                           String type, DatePickListener listener) {

        this.fromDate = fromDate;
        this.toDate = toDate;
        // A null type throws here, before any listener or request is set up.
        this.type = type.toLowerCase();
        this.dateListener = listener;

        this.calendarType = type;
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload(DataPickerView.this);
            }
        });
        getDate();


    }

    public String getCalendarType() {
        return calendarType;
    }

    /**
     * Requires a loaded calendarData and calendarAdapter. It walks months and days in order and
     * deactivates each non-null day until it meets one with the same Miladi date, then stops. For
     * days 1 to 5 and a given day 3, days 1 and 2 become inactive and days 3 to 5 are left as they
     * were. With no match, every day is deactivated. Null entries are skipped.
     */
    public void setMinDate(CalendarDay day) {

        for (int i = 0; i < calendarData.getMonthDates().size(); i++) {
            for (int j = 0; j < calendarData.getMonthDates().get(i).getDays().size(); j++) {
                if (calendarData.getMonthDates().get(i).getDays().get(j) != null) {
                    if (calendarData.getMonthDates().get(i).getDays().get(j).getRes_dateMiladi().equals(day.getRes_dateMiladi())) {
                        calendarAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        calendarData.getMonthDates().get(i).getDays().get(j).setRes_active(false);
                    }

                }
            }

        }
        calendarAdapter.notifyDataSetChanged();
    }


    /**
     * Declares no methods; setupList casts the stored listener to FlightDatePickListener to use
     * it.
     */
    public interface DatePickListener {

    }


}
