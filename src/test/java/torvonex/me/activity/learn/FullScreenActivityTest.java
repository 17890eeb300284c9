/*
 * Checks the full-screen video screen. It plays the URL from its intent and shows a loading dialog
 * until the player is prepared or fails. When it finishes, it returns the playback position as its
 * result.
 */
package torvonex.me.activity.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {
    @Test
    public void fullScreenPlaysFromPositionAndReturnsIt() {
        Intent intent = new Intent().putExtra("Url", "https://app.example/learn.mp4").putExtra("currenttime", 5000);
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        // ShadowVideoView exposes the URI and the listeners that the activity set on the view.
        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals("https://app.example/learn.mp4", video.getVideoURIString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Calling the prepared listener by hand stands for the player becoming ready, which should
        // close the dialog.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertFalse(dialog.isShowing());
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // No real playback happens, so the position returned stays at the 5000 ms start point.
        assertEquals(5000, shadowOf(activity).getResultIntent().getIntExtra("currenttime", 0));

        FullScreenActivity failed = Robolectric.buildActivity(FullScreenActivity.class,
                new Intent().putExtra("Url", "https://app.example/missing.mp4")).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A playback error must also close the loading dialog; here there is no start position,
        // and the dialog is still expected to close.
        shadowOf(failed.videoView).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(loading.isShowing());
    }
}
