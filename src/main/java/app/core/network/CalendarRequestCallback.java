package app.core.network;

import com.google.gson.Gson;

import java.io.IOException;

import app.core.activity.receipt.api.fly.util.datepicker.model.CalendarResponse;

/**
 * Hands the backend's calendar answer to a listener: the calendar, the server's error message, or
 * a failed connection, then onFinish.
 */
public class CalendarRequestCallback implements RequestSender.Callback {
    public ApiClient api;
    public ResponseListener listener;

    public CalendarRequestCallback(ApiClient api, ResponseListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onResponse(int code, String body) {
        String error = RequestSender.errorMessage(code, body);
        if (error != null) listener.onError(error);
        else listener.onResponse(new Gson().fromJson(body, CalendarResponse.class));
        listener.onFinish();
    }

    @Override
    public void onFailure(IOException e) {
        listener.onConnectionError();
        listener.onFinish();
    }
}
