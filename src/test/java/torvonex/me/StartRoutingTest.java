/*
 * Checks the first hops of a launch. The deep-link activity hands the link on to Splash. Splash
 * then picks the next screen by the showSplash setting and carries the notification link along,
 * whether it arrived as an extra or as the intent's data. Each screen must finish itself after
 * starting the next one.
 */
package torvonex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torvonex.me.activity.login.LoginActivity;
import torvonex.me.activity.splash.Splash;
import torvonex.me.activity.splash.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    private static final String LINK = "https://app.example/market/x";

    private Intent nextFrom(Class<? extends Activity> screen, Intent intent) {
        // Built through resume, the screen should already have started its successor and be
        // finishing.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deepLinkOpensSplashWithTheLink() {
        // The action and data are passed on unchanged, so Splash reads the link just as it would
        // from an outside link.
        Intent next = nextFrom(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(LINK, next.getDataString());
    }

    @Test
    public void splashRoutesByShowSplashAndForwardsTheNotification() {
        // With showSplash unset, Splash goes to SplashActivity and forwards the Notification
        // extra.
        Intent next = nextFrom(Splash.class, new Intent().putExtra("Notification", LINK));
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("Notification"));

        BaseApp.context.getSharedPreferences("application", Context.MODE_PRIVATE).edit().putBoolean("showSplash", true).commit();
        // With showSplash true it goes to LoginActivity, and a link given as intent data is
        // forwarded as the Notification extra.
        next = nextFrom(Splash.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("Notification"));

        // An empty link is not forwarded; the extra is left off altogether.
        next = nextFrom(Splash.class, new Intent().putExtra("Notification", ""));
        assertFalse(next.hasExtra("Notification"));
    }
}
