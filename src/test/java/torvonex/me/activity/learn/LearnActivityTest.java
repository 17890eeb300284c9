/*
 * Checks that LearnActivity shows LearnFragment and that BaseApp.isActivityRunning is true only
 * while the activity is resumed.
 */
package torvonex.me.activity.learn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.ui.learn.LearnFragment;
import torvonex.me.BaseApp;
import torvonex.me.R;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {
    @Test
    public void learnShowsFragmentAndTracksRunning() {
        ActivityController<LearnActivity> controller = Robolectric.buildActivity(LearnActivity.class).setup();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof LearnFragment);
        assertTrue(BaseApp.isActivityRunning);
        // Pausing alone is enough to clear the flag; stopping the activity is not needed.
        controller.pause();
        assertFalse(BaseApp.isActivityRunning);
    }
}
