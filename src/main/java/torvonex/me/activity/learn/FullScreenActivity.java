/*
 * Plays a video full screen from the "Url" extra, starting at the "currenttime" extra in
 * milliseconds, and hands the position reached back to the caller as the activity result. A
 * progress dialog covers the screen while the video loads; the prepared, error and destroy paths
 * each dismiss it. finish() reads the position from videoView, so it relies on onCreate having
 * found the view first.
 */
package torvonex.me.activity.learn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import app.core.util.BaseActivity;

import torvonex.me.R;

public class FullScreenActivity extends BaseActivity {
    public VideoView videoView = null;
    public int currentTime = 0;
    public String url = "";

    @Override
    public void finish() {
        // The position goes back under the same "currenttime" key that carried the start time in,
        // so the caller can resume from it.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("currenttime", videoView.getCurrentPosition());
        setResult(Activity.RESULT_OK, returnIntent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, playback starts at 0 and url stays the empty string.
            currentTime = extras.getInt("currenttime", 0);
            url = extras.getString("Url");
        }
        // The dialog is dismissed once the video is prepared, fails to load, or the screen is
        // destroyed.
        progressDialog =ProgressDialog.show(this, "", "Loading...", true);

        videoView = findViewById(R.id.VideoViewfull);
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);

        videoView.setMediaController(mc);

        Uri video = Uri.parse(url);

        videoView.setVideoURI(video);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                videoView.start();
                // The seek comes right after start, so playback jumps to the saved point; for
                // example, 90000 puts it at one and a half minutes in.
                videoView.seekTo(currentTime);

                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // The video repeats until the screen is closed.
                mp.setLooping(true);
                mp.setScreenOnWhilePlaying(false);
            }
        });
        // Returning false lets the video view tell the user that the video cannot be played.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressDialog.dismiss();
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    public ProgressDialog progressDialog;
}
