/*
 * Launches SplashActivity with a "Notification" extra and checks three things: the flags it writes
 * to the "application" preferences, the orientation of its root layout on phone and sw600dp tablet
 * configurations, and that the login button forwards the notification to LoginActivity.
 */
package torvonex.me.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import torvonex.me.R;
import torvonex.me.activity.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity start() {
        // The extra has to survive to the login screen, which the first test checks.
        Intent intent = new Intent().putExtra("Notification", "news");
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void marksSplashShownAndLoginOpensLoginWithNotification() {
        SplashActivity activity = start();
        SharedPreferences prefs = activity.getSharedPreferences("application", 0);
        assertTrue(prefs.getBoolean("showSplash", false));
        // The default passed here is true, so the assertion passes only if the activity actually
        // stored false.
        assertFalse(prefs.getBoolean("showDialog", true));
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) activity.findViewById(R.id.root)).getOrientation());

        // Nothing starts on its own; only the button click opens the next screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btLogin).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("news", started.getStringExtra("Notification"));
    }

    /**
     * The sw600dp qualifier makes resources resolve to the tablet layout, whose root is expected
     * to be horizontal.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletInflatesTabletLayout() {
        SplashActivity activity = start();
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) activity.findViewById(R.id.root)).getOrientation());
    }
}
