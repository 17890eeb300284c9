package h.d;

import android.util.Log;

/**
 * The app's error log: writes the lines that screens report to the device log.
 */
public class z2 {
    private static final z2 instance = new z2();

    public static z2 b() {
        return instance;
    }

    public void q(String line) {
        Log.e("torvonex", line);
    }
}
