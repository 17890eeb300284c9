/*
 * Shows the profile layout and keeps the shared BaseApp.inForeground flag current. The flag is set
 * true in onResume and onRestart and false in onPause, so it follows whether this screen is in
 * front.
 */
package torvonex.me.activity.profile;

import android.os.Bundle;

import app.core.util.BaseActivity;

import torvonex.me.BaseApp;
import torvonex.me.R;

public class ProfileActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }


    @Override
    public void onPause() {
        super.onPause();
        BaseApp.inForeground = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BaseApp.inForeground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApp.inForeground = true;
    }


}
