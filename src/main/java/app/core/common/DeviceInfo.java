/*
 * Names the device for ApiClient's "device" form field.
 */
package app.core.common;

import android.os.Build;

public class DeviceInfo {
    /** The device's maker and model. */
    public static String getDeviceName() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        // A null field counts as empty, and an empty maker is a prefix of every model, so the
        // model alone is returned.
        return model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? model : manufacturer + " " + model;
    }
}
