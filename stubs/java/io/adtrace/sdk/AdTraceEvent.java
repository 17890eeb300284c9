// Stand-in for the AdTrace attribution SDK's event (not served): it keeps its token.
package io.adtrace.sdk;

public class AdTraceEvent {
    final String eventToken;

    public AdTraceEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
