/*
 * Runs each POST of URL-encoded form fields on a shared cached thread pool and posts the status
 * code and body, or the IOException, back through a main-looper Handler, so callbacks may touch
 * views. errorMessage turns a code and body into the server's message or an "HTTP n" text, which
 * ResponseCallback uses to pick between onError and parsing.
 */
package app.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters off the main thread and hands the answer to its callback on the main thread.
 */
public class RequestSender {
    public interface Callback {
        void onResponse(int code, String body);

        void onFailure(IOException e);
    }

    /**
     * Shared by every sender; idle threads are reused and new ones are made for concurrent
     * requests.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    public Context context;

    public RequestSender(Context context) {
        this.context = context;
    }

    public void send(String url, Map<String, String> params, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Ten seconds to connect and twenty to read; a timeout is an IOException and ends
                // in onFailure.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(encode(params).getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // For codes 400 and up the body is on the error stream, since getInputStream
                // throws for them; a null error stream reads as an empty body.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String body = read(in);
                connection.disconnect();
                main.post(() -> callback.onResponse(code, body));
            } catch (IOException e) {
                main.post(() -> callback.onFailure(e));
            }
        });
    }

    /**
     * The server's message when the answer is an error (a non-2xx code or an "error" field), else null.
     */
    public static String errorMessage(int code, String body) {
        String message = null;
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // A non-object body, or an error value that is an object, array or JSON null, throws
            // and is caught, leaving message null.
            if (json.has("error")) message = json.get("error").getAsString();
        } catch (RuntimeException ignored) {
        }
        // The field wins over the code: a 200 with {"error":"x"} gives "x", a 500 with an
        // unparsable body gives "HTTP 500", and a plain 200 gives null.
        if (message == null && (code < 200 || code > 299)) message = "HTTP " + code;
        return message;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value drops the key too, so the field is absent rather than empty.
            if (entry.getValue() == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString(StandardCharsets.UTF_8);
    }
}
