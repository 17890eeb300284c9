package torvonex.me;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.FirebaseMessaging;

import e.b.k.k_2;
import e.q.j_2;
import e.t.a;

import f.l.d.i_2;

import im.crisp.client.Crisp;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceConfig;

/**
 * isAppOpen, context and alarmManager are static and shared by every component.
 */
public class BaseApp extends Application implements j_2 {
    public static AlarmManager alarmManager;
    public static boolean isAppOpen;
    public static Context context;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a.f(this);
        // Configured here, before onCreate and before any ChatActivity can start, because that
        // activity fails without a website ID.
        Crisp.configure(this, "YOUR_CRISP_WEBSITE_ID");
        // The flag defaults to false, so a fresh install gets AppTheme.
        boolean night_mode = getSharedPreferences("application", MODE_PRIVATE).getBoolean("night_mode", false);
        if (night_mode){
            // night mode on
            k_2.p(2);
            setTheme(R.style.darkTheme);
        }else {
            // night mode off
            k_2.p(1);
            setTheme(R.style.AppTheme);
        }
        alarmManager=(AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Assigned last, once the theme is applied.
        context=this;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.l.getLifecycle().a(this);
        i_2.g(this);
        FirebaseMessaging.d().i.m(task -> FirebaseMessaging.q("topList", task));
        FirebaseMessaging.d().i.m(task -> FirebaseMessaging.q("all", task));

        String appToken = "YOUR_ADTRACE_APP_TOKEN";
        String environment = "sandbox";
        AdTraceConfig adTraceConfig = new AdTraceConfig(this, appToken, environment);
        AdTrace.onCreate(adTraceConfig);
    }

}
