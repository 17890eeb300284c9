/*
 * Checks that ProfileActivity keeps the static BaseApp.inForeground flag in step with its
 * lifecycle: true once setup has resumed it, false once it is paused.
 */
package torvonex.me.activity.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import torvonex.me.BaseApp;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    @Test
    public void profileTracksForeground() {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        assertTrue(BaseApp.inForeground);
        // Only pause is driven; the flag must drop without stop or destroy.
        controller.pause();
        assertFalse(BaseApp.inForeground);
    }
}
