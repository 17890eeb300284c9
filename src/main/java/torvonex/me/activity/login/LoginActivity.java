/*
 * Decides which entry screen to show from the saved state in the "application" preferences and an
 * optional "Notification" extra. A saved user bean under "ub" plus a token equal to a fixed
 * literal leads to MainActivity when a notification is pending, or to LoginFragment otherwise. A
 * saved user with any other token gets LockFragment. Without a saved user, the "login" flag, which
 * MainActivity sets, picks WelcomeFragment over LoginFragment, and any pending notification is
 * passed to the chosen fragment as a "Notification" argument.
 */
package torvonex.me.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import app.core.ui.login.LockFragment;
import app.core.ui.login.LoginFragment;
import app.core.ui.login.WelcomeFragment;
import app.core.ui.login.model.UserBean;
import app.core.util.BaseActivity;
import app.core.util.FragmentHelper;

import torvonex.me.BaseApp;
import torvonex.me.R;
import torvonex.me.activity.main.MainActivity;

public class LoginActivity extends BaseActivity {
    public Context context;

    public String notification = "";

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();


        // Pops only when another entry would remain below. With one back stack entry or none, the
        // activity finishes instead, so back from the first screen closes it.
        if (fm.getBackStackEntryCount() > 1) {

            super.onBackPressed();


        } else {


            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        try {
            // A missing extras bundle throws and is ignored, leaving "". A bundle without the key
            // returns null, which is reset to "" further down.
            notification = getIntent().getExtras().getString("Notification");
        } catch (Exception e) {
        }
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            // The theme is set before setContentView so that the inflated layout uses it. Day mode
            // also asks for a light status bar (dark icons) drawn over a fullscreen layout, while
            // night mode keeps the default theme and only makes the bar transparent.
            context.setTheme(R.style.AppTheme);

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.transparent));
        }
        setContentView(R.layout.activity_login);
        context = this;

        if (notification == null) notification = "";

        // the saved user, if any, is stored as JSON under "ub"
        UserBean userBean = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences("application", Context.MODE_PRIVATE);
            // A missing "ub" entry gives null JSON, so userBean stays null; malformed JSON throws
            // and is ignored, which also leaves null.
            userBean = new Gson().fromJson(prefs.getString("ub", null), UserBean.class);
        } catch (Exception ignore) {
        }
        if (userBean != null) {

            // Only a token equal to this literal skips the lock screen; no stored token shows it.
            if ("DmxwgWybwl0V".equals(context.getSharedPreferences("application", Context.MODE_PRIVATE)
                    .getString("token", null))) {
                if (!notification.isEmpty()) {

                    // With a notification waiting, the user goes straight to MainActivity, which
                    // routes the "Notification" extra through its deep-link handling.
                    Intent fragIntent = new Intent(context, MainActivity.class);
                    if (!notification.isEmpty())
                        fragIntent.putExtra("Notification", notification);
                    startActivity(fragIntent);
                } else
                    FragmentHelper.showFragment(this, new LoginFragment(), true, true);


            } else {

                if (notification.isEmpty())
                    FragmentHelper.showFragment(this, new LockFragment(), true, true);
                else {
                    Fragment fragment = new LockFragment();
                    Bundle args = new Bundle();
                    args.putString("Notification", notification);
                    fragment.setArguments(args);
                    FragmentHelper.showFragment(this, fragment, true, true);
                }
            }
        } else {
            // MainActivity writes "login" as true whenever its stored token differs from the
            // literal. A user who reached the main screen before but has no saved bean therefore
            // sees WelcomeFragment.
            if (context.getSharedPreferences("application", Context.MODE_PRIVATE).getBoolean("login", false)) {

                if (notification.isEmpty())
                    FragmentHelper.showFragment(this, new WelcomeFragment(), true, true);
                else {
                    Fragment fragment = new WelcomeFragment();
                    Bundle args = new Bundle();
                    args.putString("Notification", notification);
                    fragment.setArguments(args);
                    FragmentHelper.showFragment(this, fragment, true, true);
                }
            } else {
                if (notification.isEmpty())
                    FragmentHelper.showFragment(this, new LoginFragment(), true, true);
                else {
                    Fragment fragment = new LoginFragment();
                    Bundle args = new Bundle();
                    args.putString("Notification", notification);
                    fragment.setArguments(args);
                    FragmentHelper.showFragment(this, fragment, true, true);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseApp.isActivityRunning = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BaseApp.isActivityRunning = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApp.isActivityRunning = true;
    }


}
