/*
 * Buckets the screen by smallestScreenWidthDp, which does not change with orientation: 359 gives
 * 0, 360 to 599 give 1, and 600 and up give 2.
 */
package app.core.util;

import android.content.Context;

public class DeviceUtils {
    /**
     * 0 for a small phone, 1 for a phone, 2 for a tablet, from the smallest screen width.
     */
    public static int getDeviceType(Context context) {
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        if (smallestWidthDp < 360) return 0;
        if (smallestWidthDp < 600) return 1;
        return 2;
    }
}
