/*
 * Launch router with no layout. It reads a Notification string from the intent extras, or the
 * intent data URI when there are no extras. It then opens LoginActivity if showSplash is true,
 * otherwise SplashActivity. A non-empty notification is passed along, and this activity finishes
 * itself.
 */
package torvonex.me.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import torvonex.me.activity.login.LoginActivity;

public class Splash extends AppCompatActivity {
    public Context context;
    public String notification = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;


        // Any exception while reading the intent is ignored, and notification keeps its empty
        // default.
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


        // SplashActivity.init stores showSplash as true, so once the splash screen has been set
        // up, later launches go straight to login.
        if (context.getSharedPreferences("application", Context.MODE_PRIVATE).getBoolean("showSplash", false)) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (notification != null && !notification.isEmpty()) {
                intent.putExtra("Notification", notification);
            }


            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(context, SplashActivity.class);
            if (notification != null && !notification.isEmpty()) {
                intent.putExtra("Notification", notification);
            }
            startActivity(intent);
            finish();
        }


    }


}
