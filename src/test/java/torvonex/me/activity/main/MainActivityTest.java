/*
 * Drives MainActivity under Robolectric against a local BackendServer that each test starts fresh,
 * and builds the activity through one helper that can add a single string extra. The tests read
 * the bottom navigation's item views by index and the fragment held in the R.id.fragment
 * container. They check that tab clicks, launch extras and the saved token each decide the shown
 * tab, the selection marker or the first item's animation.
 */
package torvonex.me.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.network.ApiConfig;
import app.core.network.BackendRequestsTest;
import app.core.ui.main.HomeFragment;
import app.core.ui.main.MarketFragment;
import app.core.ui.main.ProfileFragment;
import app.core.ui.wallet.WalletFragment;
import backend.BackendServer;
import torvonex.me.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void startBackend() throws Exception {
        // This must run before any activity is built so that its requests use the returned base
        // URL; ApiConfig.baseUrl is static and shared by every test.
        ApiConfig.baseUrl = BackendServer.start(0);
    }

    @After
    public void stopBackend() {
        // Stopping after each test lets the next @Before start a new server.
        BackendServer.stop();
    }

    private MainActivity start(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A null key launches with no extras at all.
        if (key != null) intent.putExtra(key, value);
        // setup() drives create, start, resume and visible, so the activity is already resumed
        // when returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static View item(MainActivity activity, int index) {
        // The index counts children of the navigation's item container; the tests expect index 4
        // to be home, 3 market and 0 profile.
        return activity.navigation.itemContainer.getChildAt(index);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void startsOnHomeAndSwapsTabOnClick() {
        MainActivity activity = start(null, null);
        // With no extras there are five tabs, home is shown, and the last item carries the
        // selection marker.
        assertEquals(5, activity.navigation.itemContainer.getChildCount());
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, item(activity, 4).findViewById(R.id.imgSelected).getVisibility());
        // Starting the main screen also stores login=true in the "application" preferences.
        assertTrue(activity.getSharedPreferences("application", Context.MODE_PRIVATE).getBoolean("login", false));

        // A click on item 3 must both swap the fragment and move the marker off item 4, which
        // becomes INVISIBLE rather than GONE.
        item(activity, 3).performClick();
        assertTrue(shown(activity) instanceof MarketFragment);
        assertEquals(View.VISIBLE, item(activity, 3).findViewById(R.id.imgSelected).getVisibility());
        assertEquals(View.INVISIBLE, item(activity, 4).findViewById(R.id.imgSelected).getVisibility());
    }

    @Test
    public void extrasRouteToTabs() {
        // The "fragment" extra names a tab directly.
        MainActivity activity = start("fragment", "profileFragment");
        assertTrue(shown(activity) instanceof ProfileFragment);
        assertEquals(View.VISIBLE, item(activity, 0).findViewById(R.id.imgSelected).getVisibility());

        // A "Notification" extra holding a full market URL routes to the market tab; the path
        // segments after market, a and b, are expected to be joined into the category "ab".
        activity = start("Notification", "https://app.example/market/a/b");
        assertEquals("ab", ((MarketFragment) shown(activity)).category);

        // A bare wallet path works too, and the segment after wallet becomes the wallet page.
        activity = start("Notification", "wallet/x");
        assertEquals("x", ((WalletFragment) shown(activity)).page);

        // An "href/" prefix opens the rest, with its query string and letter case kept, in a VIEW
        // intent; the activity's extras are expected to be removed afterwards.
        activity = start("Notification", "href/https://example.org/Page?id=Ab");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/Page?id=Ab", opened.getDataString());
        assertNull(activity.getIntent().getExtras());
    }

    @Test
    public void activeStatusDecidesFirstItemAnimation() throws Exception {
        // Only the stored token changes between the two halves. With "token-blocked", the first
        // item is expected to show its Lottie animation once a composition has loaded.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("application", Context.MODE_PRIVATE);
        prefs.edit().putString("token", "token-blocked").commit();
        MainActivity activity = start(null, null);
        // The status arrives asynchronously, so the condition is awaited rather than asserted at
        // once.
        BackendRequestsTest.awaitMain(() -> {
            LottieAnimationView animation = item(activity, 0).findViewById(R.id.animation_view);
            return animation.getVisibility() == View.VISIBLE && animation.getComposition() != null;
        });

        prefs.edit().putString("token", "token-active").commit();
        // After the switch to the active token, the click is expected to re-read the status, bring
        // back the static icon and make the animation GONE.
        item(activity, 0).performClick();
        BackendRequestsTest.awaitMain(() -> item(activity, 0).findViewById(R.id.imgIcon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, item(activity, 0).findViewById(R.id.animation_view).getVisibility());
    }
}
