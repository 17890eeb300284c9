// Stand-in for the AdTrace attribution SDK, which no registry serves: it only logs what it is given.
package io.adtrace.sdk;

import android.util.Log;

public class AdTrace {
    public static void onCreate(AdTraceConfig config) {
        Log.i("AdTrace", "started for app token " + config.appToken + " in " + config.environment);
    }

    public static void trackEvent(AdTraceEvent event) {
        Log.i("AdTrace", "event " + event.eventToken);
    }
}
