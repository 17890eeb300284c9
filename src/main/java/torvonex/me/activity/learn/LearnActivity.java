/*
 * Hosts LearnFragment in the fragment container and keeps the shared BaseApp.isActivityRunning
 * flag in step with its lifecycle. The flag is set true on resume and restart and false on pause,
 * the same pattern the login and main screens follow, so it is true while one of these screens is
 * between resume and pause.
 */
package torvonex.me.activity.learn;

import android.content.Context;
import android.os.Bundle;

import helper.design.views.ViewHelper;

import app.core.ui.learn.LearnFragment;
import app.core.util.BaseActivity;
import app.core.util.FragmentHelper;

import torvonex.me.BaseApp;
import torvonex.me.R;

public class LearnActivity extends BaseActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_learn);
        // Views under CLParent are set up before the fragment is added to the container.
        ViewHelper.setupViews(context, findViewById(R.id.CLParent), null);

        FragmentHelper.addFragment(this, R.id.fragment, new LearnFragment(), null, LearnFragment.class.getName(), true, false);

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
