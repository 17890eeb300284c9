/*
 * Builds the active-status request from the device name, the ANDROID_ID read once in the
 * constructor and the caller's token, then posts it through a new RequestSender with a
 * ResponseCallback that parses ActiveStatusResponse.
 */
package app.core.network;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;

import app.core.common.DeviceInfo;
import app.core.ui.wallet.model.ActiveStatusResponse;

/**
 * The app's backend calls.
 */
public class ApiClient {
    public Context context;
    public String deviceId;

    public ApiClient(Context context) {
        this.context = context;
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void getActiveStatus(String token, ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device", DeviceInfo.getDeviceName());
        params.put("device_id", deviceId);
        // A null token is left out of the form by RequestSender's encoding.
        params.put("token", token);
        // onStart runs on the calling thread before the request is queued.
        listener.onStart();
        new RequestSender(context).send(ApiConfig.baseUrl + "/service/user/get_active_status", params,
                new ResponseCallback(ActiveStatusResponse.class, listener));
    }
}
