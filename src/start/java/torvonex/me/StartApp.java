/*
 * Drives a full app launch under Robolectric. A local backend is started and its address put into
 * ApiConfig, and AppHost stands in for the process start. The launcher or link intent is then
 * resolved against the app's manifest, and each activity it starts is built in turn. The last
 * activity's window is rendered into a bitmap and saved as PNG, and then the backend is stopped.
 */
package torvonex.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.core.network.ApiConfig;
import backend.BackendServer;

/**
 * Starts the app here as Android would (not a test; it asserts nothing):
 * mvn -q test -Dtest=StartApp [-Dlink=https://app.example/market/x]
 * It creates BaseApp, starts the launcher activity (or the one a link resolves to), follows each
 * activity started until one stays, prints each screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The returned address becomes the base URL for every API call the app makes during the
        // run.
        ApiConfig.baseUrl = BackendServer.start(0);
        AppHost.start();
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Limiting the intent to this package keeps resolution to the app's own activities, so no
        // outside handler of the link is chosen.
        intent.setPackage(BaseApp.context.getPackageName());
        // If nothing in the manifest matches, resolveActivity yields null and the run fails here
        // with an exception.
        ActivityInfo target = BaseApp.context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // The loop reads this explicit component to decide which class to build.
        intent.setClassName(target.packageName, target.name);
        Activity activity = null;
        while (intent != null) {
            // setup() takes the activity through create, start, post-create, resume and visible,
            // as a real launch would.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs main-thread tasks that are already due, so an activity that starts its
            // successor from a posted task has done so before the next line looks.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            // This is null once an activity starts nothing more, which ends the loop and leaves
            // that screen as the last one.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        // A view that has not been laid out reports a size of zero, and the 1-pixel floor keeps
        // createBitmap from rejecting it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen drawn to target/start-screen.png");
        BackendServer.stop();
    }
}
