/*
 * Checks how LoginActivity picks its first screen from saved state. A stored user with the token
 * value used here shows LoginFragment, or goes on to MainActivity when a notification link comes
 * with it. A stored user with any other token, or with none, gets LockFragment. With no user
 * saved, the login flag chooses between WelcomeFragment and LoginFragment.
 */
package torvonex.me.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ui.login.LockFragment;
import app.core.ui.login.LoginFragment;
import app.core.ui.login.WelcomeFragment;
import torvonex.me.R;
import torvonex.me.activity.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity start(String token, boolean login, String notification) {
        RuntimeEnvironment.getApplication().getSharedPreferences("application", 0).edit()
                .putString("ub", token == null ? null : "{\"u\":\"09120000000\"}")
                .putString("token", token).putBoolean("login", login).commit();
        Intent intent = new Intent();
        if (notification != null) intent.putExtra("Notification", notification);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static Fragment shown(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void savedUserWithKnownToken() {
        assertTrue(shown(start("DmxwgWybwl0V", false, null)) instanceof LoginFragment);

        // Adding a notification link skips the fragment and opens MainActivity with the link.
        LoginActivity activity = start("DmxwgWybwl0V", false, "news");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("news", started.getStringExtra("Notification"));
        // No fragment is placed when the activity moves straight on.
        assertNull(shown(activity));
    }

    @Test
    public void savedUserWithOtherTokenShowsLockWithNotification() {
        Fragment fragment = shown(start("other", false, "news"));
        assertTrue(fragment instanceof LockFragment);
        // The lock screen receives the notification link as an argument.
        assertEquals("news", fragment.getArguments().getString("Notification"));

        RuntimeEnvironment.getApplication().getSharedPreferences("application", 0).edit()
                .putString("ub", "{\"u\":\"09120000000\"}").remove("token").commit();
        assertTrue(shown(Robolectric.buildActivity(LoginActivity.class).setup().get()) instanceof LockFragment);
    }

    @Test
    public void noUserFollowsLoginFlag() {
        assertTrue(shown(start(null, true, null)) instanceof WelcomeFragment);
        assertTrue(shown(start(null, false, null)) instanceof LoginFragment);
    }

    @Test
    public void backWithOneEntryFinishes() {
        LoginActivity activity = start(null, false, null);
        // The first fragment is added to the back stack, so exactly one entry exists; pressing
        // back then finishes the activity instead of leaving an empty container.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
