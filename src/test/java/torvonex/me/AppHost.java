/*
 * Reproduces the process start that Robolectric skips. It names the app's process after its
 * package and uses reflection to clear the WorkManager and startup-library singletons left by
 * earlier tests. It then creates androidx's InitializationProvider so the manifest's initializers
 * run again. Tests call start() before building activities or services that rely on those
 * components.
 */
package torvonex.me;

import android.app.Application;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The host's part that Robolectric leaves out: Android starts the manifest's startup provider
 * (ProcessLifecycleOwner, WorkManager) when the app's process starts, in its default process.
 */
public final class AppHost {
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        // The process name must equal the package name for this to count as the default process.
        app.getApplicationInfo().processName = app.getPackageName();
        // Each app start is a new process on Android; here the tests share one, so the WorkManager
        // of the previous app is let go first.
        try {
            WorkManagerImpl.setDelegate(null);
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // The startup library likewise remembers what it started; a new process starts afresh.
            Field initializer = AppInitializer.class.getDeclaredField("sInstance");
            initializer.setAccessible(true);
            initializer.set(null, null);
        } catch (ReflectiveOperationException e) {
            // These are the libraries' private field names; if one is absent, start fails at once
            // instead of leaving the old state in place.
            throw new IllegalStateException(e);
        }
        // Creating the provider runs its onCreate, which starts the initializers the manifest
        // lists, as a process start would.
        Robolectric.setupContentProvider(InitializationProvider.class, "torvonex.me.androidx-startup");
        return app;
    }
}
