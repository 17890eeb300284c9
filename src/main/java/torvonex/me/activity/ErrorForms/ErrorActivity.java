/*
 * Shows an error screen picked by the "fragment" intent extra; only "error_sms_fragment" is
 * handled, which opens ErrorSmsFragment with the user bean and phone from the extras and the token
 * saved in the "application" preferences. Any failure while reading the extras or showing the
 * fragment lands in the catch block. That block builds a log message and hands it to ErrorLog,
 * then shows a short toast and leaves the screen.
 */
package torvonex.me.activity.ErrorForms;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import app.core.common.DeviceInfo;
import app.core.network.ApiConfig;
import app.core.ui.login.ErrorSmsFragment;
import app.core.ui.login.model.UserBean;
import app.core.util.BaseActivity;
import app.core.util.ErrorLog;
import app.core.util.FragmentHelper;

import torvonex.me.R;

public class ErrorActivity extends BaseActivity {
    public String fragmentName;
    public UserBean userBean;
    public String phone;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_error);

        try {
            // Missing extras make getExtras() return null and throw here. A missing "fragment" key
            // leaves fragmentName null, and the switch on it then throws. Both cases reach the
            // catch below.
            fragmentName = getIntent().getExtras().getString("fragment");
            userBean = getIntent().getExtras().getParcelable("error_sms_fragment_ub");
            phone = getIntent().getExtras().getString("error_sms_fragment_phone");
            switch (fragmentName) {
                case "error_sms_fragment": {
                    FragmentHelper.showFragment(this, ErrorSmsFragment.newInstance(userBean,
                            context.getSharedPreferences("application", MODE_PRIVATE)
                                    .getString("token", null)
                            , phone), true, false);
                    break;
                }

            }
        } catch (Exception e) {
            try {
                // phone may still be null if the failure came before it was read, hence the
                // explicit null text in the message.
                String log = "class:" + 0 + " || " + "function:" + "setup" + " ||" + "msg:" + e.getMessage() + "" + (phone == null ? "phone: null" : phone);
                ErrorLog.getInstance().log(log);
                String android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                String token = getSharedPreferences("application", MODE_PRIVATE)
                        .getString("token", null);

                String url = ApiConfig.baseUrl;
                Map<String, String> params = new HashMap<>();
                params.put("device", DeviceInfo.getDeviceName());
                params.put("device_id", android_id);

                if (token != null)
                    params.put("token", token);
                else params.put("token", "token");
                params.put("log", log + "||Version:" + 1.7 + " || device:" +
                        DeviceInfo.getDeviceName() +
                        "|| token:"
                );
            } catch (Exception e1) {
            }
            // The nested catch swallows any failure while logging, so the toast and back
            // navigation still run.
            Toast.makeText(context, "خطایی رخ داده با پشتیبانی تماس بگیرید ...", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }
}
