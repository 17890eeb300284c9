/*
 * Checks ErrorActivity's two paths. With the extras it expects, it shows ErrorSmsFragment and
 * passes on the user, the saved token and the phone as fragment arguments. With none, it logs the
 * missing values, shows a toast and finishes.
 */
package torvonex.me.activity.ErrorForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.core.ui.login.ErrorSmsFragment;
import app.core.ui.login.model.UserBean;
import torvonex.me.R;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {
    @Test
    public void showsErrorSmsFragmentWithUserTokenAndPhone() {
        // The token comes from preferences rather than the intent, so it is saved before the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("application", 0).edit()
                .putString("token", "saved").commit();
        Intent intent = new Intent().putExtra("fragment", "error_sms_fragment")
                .putExtra("error_sms_fragment_ub", new Gson().fromJson("{\"u\":\"0912\"}", UserBean.class))
                .putExtra("error_sms_fragment_phone", "0935");
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(fragment instanceof ErrorSmsFragment);
        Bundle args = fragment.getArguments();
        // The prefixed intent extras reach the fragment under the plain keys ub and phone.
        assertEquals("0912", ((UserBean) args.getParcelable("ub")).getU());
        assertEquals("saved", args.getString("token"));
        assertEquals("0935", args.getString("phone"));
    }

    @Test
    public void withoutExtrasLogsToastsAndStepsBack() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        // The toast text is compared exactly, so any change to that string fails this check.
        assertEquals("خطایی رخ داده با پشتیبانی تماس بگیرید ...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The log entry under the tag torvonex lists the values that were read, here including a
        // null phone.
        assertTrue(ShadowLog.getLogsForTag("torvonex").get(0).msg.contains("phone: null"));
    }
}
