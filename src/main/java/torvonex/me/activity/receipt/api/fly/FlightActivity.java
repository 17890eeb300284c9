/*
 * Opens the flight screen. It picks the dark or the app theme from the default night mode and
 * makes the window draw a transparent status bar itself. It then sets the layout and shows a
 * FlightFragment with an empty argument bundle. Last, it stores flightNew as true in the
 * application preferences each time it is created.
 */
package torvonex.me.activity.receipt.api.fly;

import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatDelegate;

import app.core.activity.receipt.api.fly.FlightFragment;
import app.core.util.BaseActivity;
import app.core.util.FragmentHelper;

import torvonex.me.R;

public class FlightActivity extends BaseActivity {

    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The theme is set before setContentView, so the inflated views use it.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            context.setTheme(R.style.darkTheme);
            // Translucent flags must be cleared for setStatusBarColor to apply together with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.transparent));

        } else {
            context.setTheme(R.style.AppTheme);

            getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION);
            // Only the day theme asks for dark status-bar icons and a layout that extends under
            // the status bar; the dark branch leaves the system UI flags as they are.
            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.transparent));
        }

        setContentView(R.layout.activity_flight);

        // The fragment gets non-null arguments that hold no keys.
        Bundle bundle = new Bundle();
        Fragment fragment = new FlightFragment();

        // set Fragmentclass Arguments
        fragment.setArguments(bundle);
        FragmentHelper.showFragment(this,
                fragment,true,false);


        // apply() writes the flag in the background, so a read right after may still return the
        // old value.
        context.getSharedPreferences("application", Context.MODE_PRIVATE).edit().putBoolean("flightNew",true).apply();

    }
}
