/*
 * Runs on the main thread as RequestSender delivers it; errorMessage picks the branch, so a 2xx
 * body carrying an error field reaches onError and is never parsed into the type.
 */
package app.core.network;

import com.google.gson.Gson;

import java.io.IOException;

/**
 * Hands a backend answer to a listener: the body read as the given type, the server's error
 * message, or a failed connection, then onFinish.
 */
public class ResponseCallback implements RequestSender.Callback {
    public final Class<?> type;
    public ResponseListener listener;

    public ResponseCallback(Class<?> type, ResponseListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onResponse(int code, String body) {
        String error = RequestSender.errorMessage(code, body);
        if (error != null) listener.onError(error);
        else listener.onResponse(new Gson().fromJson(body, type));
        // onFinish follows every outcome, so it pairs with the onStart a caller fired before
        // sending.
        listener.onFinish();
    }

    @Override
    public void onFailure(IOException e) {
        listener.onConnectionError();
        listener.onFinish();
    }
}
