/*
 * A single eagerly created instance writes each line to the device log at error level under the
 * tag "torvonex".
 */
package app.core.util;

import android.util.Log;

/**
 * The app's error log: writes the lines that screens report to the device log.
 */
public class ErrorLog {
    private static final ErrorLog instance = new ErrorLog();

    public static ErrorLog getInstance() {
        return instance;
    }

    public void log(String line) {
        Log.e("torvonex", line);
    }
}
