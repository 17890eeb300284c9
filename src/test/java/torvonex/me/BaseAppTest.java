/*
 * Checks two pieces of BaseApp's global state. One is the default night mode it picks from the
 * saved setting when it is attached. The other is the isAppOpen flag, which follows the process
 * lifecycle as an activity comes to the front and then leaves it.
 */
package torvonex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {
    private int nightModeFor(boolean nightMode) {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // commit() writes synchronously, so the value is in place before attachBaseContext reads
        // it.
        base.getSharedPreferences("application", Context.MODE_PRIVATE).edit().putBoolean("night_mode", nightMode).commit();
        // Calling attachBaseContext directly replays only the attach step; the mode it sets lives
        // in AppCompatDelegate for the whole process, so it is read right after.
        new BaseApp().attachBaseContext(base);
        return AppCompatDelegate.getDefaultNightMode();
    }

    @Test
    public void nightModeSettingChoosesTheMode() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, nightModeFor(true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, nightModeFor(false));
    }

    @Test
    public void isAppOpenFollowsTheProcessLifecycle() {
        // AppHost runs the startup provider so that ProcessLifecycleOwner is watching activity
        // lifecycles.
        AppHost.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseApp.isAppOpen);
        controller.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a short delay, so the clock is
        // advanced one second before the flag is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(BaseApp.isAppOpen);
    }
}
