/*
 * Checks ApiClient and the request sender against a local backend that is started before each test
 * and stopped after it. Each call records its listener callbacks in a Recorder. awaitMain pumps
 * the main looper until onFinish has been seen, because replies are delivered there. The cases are
 * a token status lookup (a status, a server error, and an unreachable server) and a calendar range
 * request (the days returned, and a reversed range refused).
 */
package app.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarDay;
import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarMonth;
import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarResponse;
import app.core.ui.wallet.model.ActiveStatusResponse;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {
    /** Runs the main looper until done holds (answers arrive there from the sender's thread). */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, about 10 ms apart, so a reply has roughly five seconds to
        // arrive.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more so that a timeout fails the test with an assertion
        // instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Keeps the last value each ResponseListener callback delivered; finished is the signal that
     * awaitMain waits on.
     */
    static class Recorder implements ResponseListener {
        Object response;
        String error;
        boolean connectionError, finished;

        public void onResponse(Object object) { response = object; }
        public void onError(String msg) { error = msg; }
        public void onConnectionError() { connectionError = true; }
        public void onFinish() { finished = true; }
    }

    @Before
    public void startServer() throws Exception {
        // Every test gets a fresh backend, and the base URL is set before any client is created.
        ApiConfig.baseUrl = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private Recorder activeStatus(String token) throws InterruptedException {
        Recorder recorder = new Recorder();
        new ApiClient(RuntimeEnvironment.getApplication()).getActiveStatus(token, recorder);
        // Waiting on finished instead of response also covers the error and connection-failure
        // paths, which never set response.
        awaitMain(() -> recorder.finished);
        return recorder;
    }

    @Test
    public void activeStatusGivesTheTokensStatusOrAnError() throws Exception {
        assertEquals("Blocked", ((ActiveStatusResponse) activeStatus("token-blocked").response).getMsg());
        assertEquals("Unknown token", activeStatus("no-such-token").error);
        // With the backend stopped, the same call cannot connect and reports through
        // onConnectionError instead of onError.
        BackendServer.stop();
        assertTrue(activeStatus("token-active").connectionError);
    }

    private Recorder calendar(String from, String to) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("to", to);
        params.put("type", "shamsi");
        Recorder recorder = new Recorder();
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        // Builds the request by hand with the client's context, so that CalendarRequestCallback is
        // exercised directly, reporting to this recorder.
        new RequestSender(api.context).send(ApiConfig.baseUrl + "/service/flight/get_calendar", params,
                new CalendarRequestCallback(api, recorder));
        awaitMain(() -> recorder.finished);
        return recorder;
    }

    @Test
    public void calendarHoldsTheRangesDaysOrTheServersError() throws Exception {
        List<String> active = new ArrayList<>();
        for (CalendarMonth month : ((CalendarResponse) calendar("2024-03-19", "2024-03-21").response).getMonthDates())
            for (CalendarDay day : month.getDays())
                if (day != null && day.getRes_active()) active.add(day.getRes_tdate() + " " + day.getRes_dateShamsi());
        // Only the three requested days come back active, each with its Gregorian and Shamsi date;
        // this range crosses the Shamsi new year, from 1402/12/29 to 1403/01/02.
        assertEquals(List.of("2024-03-19 1402/12/29", "2024-03-20 1403/01/01", "2024-03-21 1403/01/02"), active);
        // With from and to swapped, the server refuses the range and its message reaches onError
        // unchanged.
        assertEquals("The range ends before it starts", calendar("2024-03-21", "2024-03-19").error);
    }
}
