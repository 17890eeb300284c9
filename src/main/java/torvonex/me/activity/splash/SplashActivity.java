/*
 * Shows the welcome screen with a login button. It reads the Notification string as Splash does,
 * applies the night-mode theme and a transparent status bar, clears showDialog, and inflates the
 * phone or tablet layout. init then wires the button and stores showSplash, so later launches
 * through Splash skip this screen. The button opens LoginActivity carrying the notification. If
 * layout setup or the image load throws, LoginActivity is started directly instead.
 * BaseApp.inForeground follows resume, restart and pause.
 */
package torvonex.me.activity.splash;

import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatDelegate;

import app.core.util.BaseActivity;
import app.core.util.DeviceUtils;

import torvonex.me.BaseApp;
import torvonex.me.R;
import torvonex.me.activity.login.LoginActivity;

public class SplashActivity extends BaseActivity {
    public Context context;
    public String notification = "";
    public Button loginButton;


    /**
     * Reacts only to the btLogin id. This activity is not finished when login starts, so it stays
     * beneath it.
     */
    public Button.OnClickListener loginClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {


            if (v.getId() == R.id.btLogin) {


                Intent intent = new Intent(context, LoginActivity.class);
                if (notification != null && !notification.isEmpty()) {
                    intent.putExtra("Notification", notification);
                }
                startActivity(intent);
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        BaseApp.inForeground = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BaseApp.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseApp.inForeground = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;


        // Set already in onCreate, before onResume runs.
        BaseApp.inForeground = true;

        // Extras take priority; the data URI is read only when the intent has no extras at all.
        try {
            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {

                    if (getIntent().getExtras().getString("Notification") != null)
                        notification = getIntent().getExtras().getString("Notification");
                } else {
                    if (getIntent().getData() != null)
                        notification = getIntent().getData().toString();
                }
            }
        } catch (Exception e) {

        }

        // The theme has to be set before the setContentView below to take effect.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            context.setTheme(R.style.darkTheme);
            getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.transparent));

        } else {
            context.setTheme(R.style.AppTheme);

            getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.transparent));
        }


        try {


            // showDialog is reset to false each time this screen is created.
            SharedPreferences.Editor editor = context.getSharedPreferences("application", Context.MODE_PRIVATE).edit();
            editor.putBoolean("showDialog", false);
            editor.apply();

            // device types 0 and 1 use the phone layout, all others the tablet layout
            if (DeviceUtils.getDeviceType(context) != 0 && DeviceUtils.getDeviceType(context) != 1)
                setContentView(R.layout.activity_splash_tab);
            else
                setContentView(R.layout.activity_splash);

            helper.design.views.ViewHelper.setupViews(context,
                    findViewById(R.id.root),null
            );

            // Must run after setContentView, because it looks up views in the layout.
            init();


        } catch (Exception e) {
            // Any failure in layout setup or init sends the user to LoginActivity, and this
            // activity is not finished.
            Intent intent = new Intent(context, LoginActivity.class);
            if (notification != null && !notification.isEmpty()) {
                intent.putExtra("Notification", notification);
            }
            startActivity(intent);
        }


    }

    /**
     * Runs from onCreate once the layout is set; a missing btLogin makes setOnClickListener throw,
     * and the caller's catch handles it.
     */
    public final void init() {

        loginButton = findViewById(R.id.btLogin);


        // Setting showSplash to true is what makes Splash route straight to LoginActivity on later
        // launches.
        context.getSharedPreferences("application", Context.MODE_PRIVATE).edit().putBoolean("showSplash", true).apply();

        loginButton.setOnClickListener(loginClickListener);

        context.getSharedPreferences("application", Context.MODE_PRIVATE).edit().putBoolean("showSplash", true).apply();

        try {

            // Only exceptions thrown while this call runs are caught here, and they lead to
            // LoginActivity just as a setup failure does.
            com.bumptech.glide.Glide.with(context).load(R.drawable.phone_3).into((ImageView) findViewById(R.id.imageView5));
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (notification != null && !notification.isEmpty()) {
                intent.putExtra("Notification", notification);
            }
            startActivity(intent);


        }

    }


}
