/*
 * Bare activity that only runs the base creation step, with no layout or other behavior.
 */
package torvonex.me.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AlarmActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
