/*
 * Sets CalendarResponse as the type ResponseCallback parses into and keeps the given ApiClient in
 * api.
 */
package app.core.network;

import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarResponse;

/**
 * Hands the backend's calendar answer to a listener as a CalendarResponse.
 */
public class CalendarRequestCallback extends ResponseCallback {
    public ApiClient api;

    public CalendarRequestCallback(ApiClient api, ResponseListener listener) {
        super(CalendarResponse.class, listener);
        this.api = api;
    }
}
