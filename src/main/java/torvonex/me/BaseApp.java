/*
 * Sets up process-wide state when the app process starts. attachBaseContext installs MultiDex and
 * configures Crisp. It reads the saved night_mode flag to choose the night mode and theme, and
 * stores the AlarmManager and context in static fields. onCreate registers this object for process
 * lifecycle events, initializes Firebase, subscribes to two messaging topics and starts AdTrace.
 * isAppOpen follows process start and stop, and MyFirebaseMessagingService reads it to choose a
 * notification's tap target.
 */
package torvonex.me;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;

import im.crisp.client.Crisp;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceConfig;

public class BaseApp extends Application implements LifecycleObserver {
    public static AlarmManager alarmManager;
    public static boolean isAppOpen;
    public static boolean inForeground;
    public static boolean isActivityRunning;
    public static Context context;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
        // Runs before any activity, so ChatActivity finds a website ID. A repeat of the same ID
        // does not count as an identity change in configure, so the chat session is kept.
        Crisp.configure(this, "YOUR_CRISP_WEBSITE_ID");
        // When the preference is missing, day mode and AppTheme are used.
        boolean night_mode = getSharedPreferences("application", MODE_PRIVATE).getBoolean("night_mode", false);
        if (night_mode){
            // night mode on
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            setTheme(R.style.darkTheme);
        }else {
            // night mode off
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            setTheme(R.style.AppTheme);
        }
        alarmManager=(AlarmManager) getSystemService(Context.ALARM_SERVICE);
        context=this;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // ON_START fires when the first activity starts and ON_STOP after the last one stops, so
        // isAppOpen covers the whole app, not a single screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("topList");
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        String appToken = "YOUR_ADTRACE_APP_TOKEN";
        String environment = "sandbox";
        AdTraceConfig adTraceConfig = new AdTraceConfig(this, appToken, environment);
        AdTrace.onCreate(adTraceConfig);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {
        isAppOpen = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {
        isAppOpen = false;
    }

}
