/*
 * Forwards the launching intent to Splash. The incoming action and data URI, when present, are
 * copied onto a new Splash intent, and this activity then finishes. If any exception is thrown,
 * Splash is started plain, without them.
 */
package torvonex.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import torvonex.me.activity.splash.Splash;

public class DeepLinkActivity extends AppCompatActivity {
    public String action;
    public Uri data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        try {
            Intent i = getIntent();
            Intent intent = new Intent(DeepLinkActivity.this, Splash.class);
            if (i != null) {
                if (i.getAction() != null) {
                    action = i.getAction();
                }
                // Absent values leave the fields null, so the Splash intent then carries no data
                // or action.
                if (i.getData() != null) {
                    data = i.getData();
                }
                intent.setData(data);
                intent.setAction(action);
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            startActivity(new Intent(DeepLinkActivity.this, Splash.class));
            finish();
        }
    }
}
