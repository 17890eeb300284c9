/*
 * Hosts the Crisp chat screen inside an activity. onCreate first checks that Crisp.configure has
 * stored a website ID, hands the application context to Crisp, applies a theme and layout, and on
 * first creation only adds a fragment to the placeholder. Window insets pad the content frame on
 * the sides and bottom while the top inset passes on to children. Resume and focus changes
 * re-apply the window layout flags, and onDestroy hands control back to Crisp.onSdkDestroy.
 */
package im.crisp.client;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import im.crisp.client.internal.utils.j_2;
import im.crisp.client.internal.utils.o_2;

public final class ChatActivity extends AppCompatActivity {

    private void showChatFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        im.crisp.client.internal.ui.fragment.a chatFragment = new im.crisp.client.internal.ui.fragment.a();
        fragmentTransaction.add(R.id.fragment_chat_placeholder, chatFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops before any theme or layout work when no website ID has been stored by
        // Crisp.configure.
        if (Crisp.getWebsiteId() == null) {
            throw new AssertionError("Crisp ChatBox SDK has not been configured yet. Please make sure to call Crisp.configure(String websiteID) first!");
        }

        // Crisp keeps the application context, not this activity, and onSdkDestroy sets it back to
        // null.
        Crisp.setAppContext(getApplicationContext());

        int theme = o_2.b();
        // setTheme has to come before setContentView so the inflated views use this theme.
        setTheme(theme);
        setContentView(R.layout.crisp_activity_chat);

        FrameLayout contentView = findViewById(R.id.content_chat);
        // For insets (left 0, top 24, right 0, bottom 48) the frame gets bottom padding 48, and
        // children see only (0, 24, 0, 0).
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insetsCompat) -> {
            contentView.setPadding(insetsCompat.getSystemWindowInsetLeft(), 0, insetsCompat.getSystemWindowInsetRight(), insetsCompat.getSystemWindowInsetBottom());
            return insetsCompat.replaceSystemWindowInsets(0, insetsCompat.getSystemWindowInsetTop(), 0, 0);
        });

        // After recreation the FragmentManager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showChatFragment();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        j_2.a().a(this);
    }

    private void hideSystemBars() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemBars();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        hideSystemBars();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super so that a configure, token or reset queued while the chat was open is
        // applied now.
        Crisp.onSdkDestroy();
    }

}
