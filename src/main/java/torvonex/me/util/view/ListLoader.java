/*
 * Shows one of three states in a single view: a loading animation, or a text block with an image
 * for an error or pending message. The constructor inflates a layout based on device type and
 * starts in the loading state. Each state method sets the visibility of both the animation and the
 * text layout, so the methods can be called in any order. showError and showPending catch any
 * exception from updating the views and write a labelled line to ErrorLog instead of throwing.
 */
package torvonex.me.util.view;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;

import app.core.common.DeviceInfo;
import app.core.network.ApiConfig;
import app.core.util.DeviceUtils;
import app.core.util.ErrorLog;

import torvonex.me.R;

public class ListLoader extends LinearLayout {
    public LottieAnimationView animationView;
    public TextView contentText;
    public TextView titleText;
    public ImageView imageView;
    public LinearLayout textLayout;
    public View rootView;
    public Context context;
    /**
     * This value is written into every log line as class:<logId>.
     */
    public  int logId = 100010154;

    public ListLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        if (DeviceUtils.getDeviceType(this.context) == 0 || DeviceUtils.getDeviceType(this.context) == 1) {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.view_list_loader, this, true);
        }
        else {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.view_list_loader_tab, this, true);
        }

        animationView = rootView.findViewById(R.id.animation_view);
        contentText = rootView.findViewById(R.id.tvContent);
        titleText = rootView.findViewById(R.id.tvTitle);
        imageView = rootView.findViewById(R.id.imgImage);
        textLayout = rootView.findViewById(R.id.llText);
        // A new instance is visible and animating until showError or showPending is called.
        showLoading();
    }

    public void showError(String title, String content) {
        try {
            setVisibility(VISIBLE);
            animationView.setVisibility(GONE);
            textLayout.setVisibility(VISIBLE);

            // The error state shows ic_check_false, and the pending state shows the pending
            // drawable. The same fields are reused for both.
            imageView.setImageResource(R.drawable.ic_check_false);
            // Null content hides the content text; a later call with content shows it again.
            if (content != null) {
                contentText.setText(content);
                contentText.setVisibility(View.VISIBLE);
            }
            else {
                contentText.setVisibility(View.GONE);
            }
            titleText.setText(title);
        }
        catch (Exception e){
            // getMessage can return null, and string concatenation then writes the word null into
            // the log.
            String message = e.getMessage();
            try {
                // build the error report
                String log = "class:" + logId + " || function:setError: ||msg:" + message;
                // Example: an exception with no message produces "class:100010154 ||
                // function:setError: ||msg:null". The label is setError even though the method is
                // showError.
                ErrorLog.getInstance().log(log);
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String token = context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("token", null);
                String baseUrl = ApiConfig.baseUrl;
                HashMap<String, Object> params = new HashMap<>();
                params.put("device", DeviceInfo.getDeviceName());
                params.put("device_id", deviceId);
                if (token != null) {
                    params.put("token", token);
                }
                else {
                    params.put("token", "token");
                }
                params.put("log", log + "||Version:1.7 || device:" + DeviceInfo.getDeviceName() + "|| token:");
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * This mirrors showError, with the pending drawable and setPending as the label in the log
     * line.
     */
    public void showPending(String title, String content) {
        try {
            setVisibility(VISIBLE);
            animationView.setVisibility(GONE);
            textLayout.setVisibility(VISIBLE);

            imageView.setImageResource(R.drawable.pending);
            if (content != null) {
                contentText.setText(content);
                contentText.setVisibility(View.VISIBLE);
            }
            else {
                contentText.setVisibility(View.GONE);
            }
            titleText.setText(title);
        }
        catch (Exception e){
            String message = e.getMessage();
            try {
                // build the error report
                String log = "class:" + logId + " || function:setPending: ||msg:" + message;
                ErrorLog.getInstance().log(log);
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String token = context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("token", null);
                String baseUrl = ApiConfig.baseUrl;
                HashMap<String, Object> params = new HashMap<>();
                params.put("device", DeviceInfo.getDeviceName());
                params.put("device_id", deviceId);
                if (token != null) {
                    params.put("token", token);
                }
                else {
                    params.put("token", "token");
                }
                params.put("log", log + "||Version:1.7 || device:" + DeviceInfo.getDeviceName() + "|| token:");
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Hides the text block and shows the animation. The progress is limited to the range 0 to 0.4,
     * so only the first 40% of the Lottie animation plays.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        textLayout.setVisibility(GONE);
        animationView.setVisibility(VISIBLE);
        animationView.setMinProgress(0f);
        animationView.setMaxProgress(0.4f);
        animationView.playAnimation();
    }
}
