/*
 * Main screen: a CustomNavigation bar with five items swaps tab fragments into the fragment
 * container, starting on the home tab. onCreate tags crash reports, reads a pending "Notification"
 * link and sets the "login" preference that LoginActivity reads. It then builds the bar and its
 * listener, and either opens the profile tab for a "fragment" extra or routes the notification
 * through handleDeepLink. It also stores the messaging token under "f_token" and calls
 * refreshActiveStatus, which sets the profile item's animation from the server's active status;
 * the tab fragments are fields so that handleDeepLink can pass data to them.
 */
package torvonex.me.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.ArrayList;

import app.core.network.ApiClient;
import app.core.network.ResponseListener;
import app.core.ui.login.model.UserBean;
import app.core.ui.main.HomeFragment;
import app.core.ui.main.MarketFragment;
import app.core.ui.main.ProfileFragment;
import app.core.ui.main.SupportFragment;
import app.core.ui.wallet.WalletFragment;
import app.core.ui.wallet.model.ActiveStatusResponse;
import app.core.util.BaseActivity;
import app.core.util.DeviceUtils;
import app.core.util.FragmentHelper;
import app.core.util.SessionManager;

import torvonex.me.BaseApp;
import torvonex.me.R;
import torvonex.me.util.view.CustomNavigation;

public class MainActivity extends BaseActivity {
    public Context context;
    public CustomNavigation navigation;

    /**
     * Wallet and home instances are reused across tab switches. Profile, support and market are
     * replaced by new instances each time their tab is picked, so handleDeepLink writes to
     * whichever instance is current at that moment.
     */
    public MarketFragment marketFragment = new MarketFragment();
    public HomeFragment homeFragment = new HomeFragment();
    public ProfileFragment profileFragment = new ProfileFragment();
    public WalletFragment walletFragment = new WalletFragment();
    public SupportFragment supportFragment = new SupportFragment();
    public String path = "";

    /**
     * What CustomNavigation tells of a selected item.
     */
    public interface NavigationListener extends CustomNavigation.OnItemClickListener {
        void onItemSelected(CustomNavigation.NavItem item);
    }

    /**
     * Fetches the active status with the saved token and redraws the bar. Index 0 of items, which
     * is the profile item because it is added first, loses its animation when msg is "Active" and
     * gets the fa2 animation otherwise. The start, finish and error callbacks do nothing, so a
     * failed call leaves the bar as it was.
     */
    public final void refreshActiveStatus() {
        new ApiClient(context).getActiveStatus(context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("token", null), new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(Object object) {
                ActiveStatusResponse status = (ActiveStatusResponse) object;
                if (status.getMsg().equals("Active")) {
                    navigation.items.get(0).animationRes = -1;
                    navigation.setup(navigation.items);
                } else {
                    navigation.items.get(0).animationRes = R.raw.fa2;
                    navigation.setup(navigation.items);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Drops all intent extras, so a later read of the intent finds no "fragment" or "Notification"
     * value to act on again; any failure here is ignored.
     */
    public void clearExtras() {
        try {
            getIntent().replaceExtras((Bundle) null);


        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // tag crash reports with the user's phone
        try {
            UserBean userBean = null;
            try {
                SharedPreferences prefs = context.getSharedPreferences("application", Context.MODE_PRIVATE);
                userBean = new Gson().fromJson(prefs.getString("ub", null), UserBean.class);
            } catch (Exception ignore) {
            }
            String username;
            // With no saved bean, userBean is null and this call throws, so the outer catch skips
            // setting the key. Otherwise the bean is parsed from "ub" a second time, and its getU
            // value becomes the "phone" key.
            if (userBean.getU() != null) {
                UserBean savedUser = null;
                try {
                    SharedPreferences prefs = context.getSharedPreferences("application", Context.MODE_PRIVATE);
                    savedUser = new Gson().fromJson(prefs.getString("ub", null), UserBean.class);
                } catch (Exception ignore) {
                }
                username = savedUser.getU();
            } else {
                username = "";
            }
            FirebaseCrashlytics.getInstance().setCustomKeys(new CustomKeysAndValues.Builder()
                    .putString("phone", username)
                    .build());
        } catch (Exception ignore) {
        }

        try {
            // path holds the raw notification link until handleDeepLink overwrites it with the
            // stripped, lowercased form.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("Notification") != null)
                path = getIntent().getExtras().getString("Notification");

        } catch (Exception e) {
        }

        // Device types 0 and 1 use activity_main; any other value uses activity_main_tab.
        if (DeviceUtils.getDeviceType(this) == 0 || DeviceUtils.getDeviceType(this) == 1) {
            setContentView(R.layout.activity_main);
        } else setContentView(R.layout.activity_main_tab);

        // Any stored token other than the literal sets "login", which LoginActivity later reads to
        // choose WelcomeFragment.
        if (!"DmxwgWybwl0V".equals(new SessionManager(context).getToken())) {
            SharedPreferences prefs = getSharedPreferences("application", Context.MODE_PRIVATE);
            SharedPreferences.Editor writePrefs = prefs.edit();
            writePrefs.putBoolean("login", true);
            writePrefs.apply();

        }


        FragmentHelper.addFragment(MainActivity.this, R.id.fragment, homeFragment, null, MarketFragment.class.getName(), true, true);

        // Position values count down from profile (4) to home (0), while list indexes count up.
        // Index 0 is therefore profile and index 4 is home, and home is the item marked as
        // selected at start.
        ArrayList<CustomNavigation.NavItem> navItems = new ArrayList<>();
        navItems.add(new CustomNavigation.NavItem(4, R.drawable.ic_profile, getString(R.string.profile), false));
        navItems.add(new CustomNavigation.NavItem(3, R.drawable.ic_faq_2,
                getString(R.string.support3), false));
        navItems.add(new CustomNavigation.NavItem(2, R.drawable.ic_walllet_5,
                getString(R.string.myWallet), false));
        navItems.add(new CustomNavigation.NavItem(1, R.drawable.ic_market,
                getString(R.string.market), false));
        navItems.add(new CustomNavigation.NavItem(0, R.drawable.ic_home,
                getString(R.string.home), true));
        navigation = findViewById(R.id.customNavigation);
        navigation.setup(navItems);
        navigation.setOnItemClickListener(new NavigationListener() {
            @Override
            public void onItemSelected(CustomNavigation.NavItem item) {
                // The switch matches the item's position value, not its list index.
                switch (item.position) {

                    case 4: {
                        // Each case clears the back stack before adding, so switching tabs does
                        // not leave earlier tabs stacked behind the back button.
                        FragmentHelper.clearBackStack(MainActivity.this);
                        profileFragment = new ProfileFragment();
                        FragmentHelper.addFragment(MainActivity.this, R.id.fragment, profileFragment, null, ProfileFragment.class.getName(), true, false);
                        // Opening profile also refetches the active status, so the profile item's
                        // animation is refreshed.
                        refreshActiveStatus();
                        break;
                    }
                    case 3: {
                        FragmentHelper.clearBackStack(MainActivity.this);
                        supportFragment = new SupportFragment();
                        FragmentHelper.addFragment(MainActivity.this, R.id.fragment, supportFragment, null, SupportFragment.class.getName(), true, false);
                        break;
                    }

                    case 2: {
                        FragmentHelper.clearBackStack(MainActivity.this);
                        FragmentHelper.addFragment(MainActivity.this, R.id.fragment, walletFragment, null, WalletFragment.class.getName(), true, false);


                        break;
                    }
                    case 1: {
                        FragmentHelper.clearBackStack(MainActivity.this);
                        marketFragment = new MarketFragment();
                        FragmentHelper.addFragment(MainActivity.this, R.id.fragment, marketFragment, null, MarketFragment.class.getName(), true, false);
                        break;
                    }
                    case 0: {
                        FragmentHelper.clearBackStack(MainActivity.this);
                        FragmentHelper.addFragment(MainActivity.this, R.id.fragment, homeFragment, null, HomeFragment.class.getName(), true, false);
                        break;
                    }
                }

            }
        });

        // A "fragment" extra takes precedence, and when it is present any "Notification" extra is
        // not routed. Of its values, only "profileFragment" acts: it selects index 0 (profile) and
        // clears the extras.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("fragment") != null) {
                if (getIntent().getExtras().getString("fragment").equals("profileFragment")) {
                    navigation.setShowItem(0);
                    clearExtras();
                }
            } else if (getIntent().getExtras().getString("Notification") != null) {
                try {
                    handleDeepLink(getIntent().getExtras().getString("Notification"));
                } catch (Exception ignore) {
                }
            }
        }

        try {
            // The messaging token arrives asynchronously. It is stored only when the task succeeds
            // with a non-null result; otherwise the previous "f_token" stays.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) return;
                    try {

                        String token = task.getResult();
                        if (token != null) {
                            SharedPreferences prefs = getSharedPreferences("application", Context.MODE_PRIVATE);
                            SharedPreferences.Editor writePrefs = prefs.edit();
                            writePrefs.putString("f_token", token);
                            writePrefs.apply();
                        }
                    } catch (Exception ignore) {
                    }
                }
            });
        } catch (Exception ignore) {
        }


        // A tracking event is reported on every creation of this screen.
        AdTrace.trackEvent(new AdTraceEvent("ADTRACE_EVENT_TOKEN"));
        // Sets the profile item's initial animation.
        refreshActiveStatus();
    }

    /**
     * Routes a link by its first path segment after removing the app host prefix in its http or
     * https form, so "Market/Gold" becomes the path "market/gold" with segments ["market","gold"].
     * The numbers passed to setShowItem are navItems indexes: home 4, market 3, wallet 2, support
     * 1, profile 0. An unknown first segment does nothing, and any exception is swallowed.
     */
    public void handleDeepLink(String link) {
        try {
            link = link.replace("http://app.example/", "");
            link = link.replace("https://app.example/", "");
            path = link;
            path = path.toLowerCase();
            String[] segments = path.split("/");
            if (segments.length > 0) {
                if (segments[0].toLowerCase().equals("home")) {
                    navigation.setShowItem(4);
                } else if (segments[0].toLowerCase().equals("market")) {
                    navigation.setShowItem(3);
                    // For "market/gold/", removing "market/" gives "gold/", and dropping slashes
                    // gives "gold". A bare "market" has no "market/" to remove, so the category
                    // becomes "market".
                    String category = path.replace("market/", "");
                    if (!category.replace("/", "").isEmpty()) {
                        marketFragment.category = category.replace("/", "");
                        ((MainActivity) marketFragment.context).clearExtras();
                    }
                } else if (segments[0].toLowerCase().equals("wallet")) {
                    navigation.setShowItem(2);
                    // The wallet and profile fragments receive the whole lowercased path to parse
                    // themselves.
                    walletFragment.handleDeepLink(path);
                } else if (segments[0].toLowerCase().equals("support")) {
                    navigation.setShowItem(1);

                } else if (segments[0].toLowerCase().equals("profile")) {
                    navigation.setShowItem(0);
                    profileFragment.handleDeepLink(path);

                } else if (segments[0].toLowerCase().equals("href")) {
                    if (segments.length > 1) {
                        // Everything after the last "href/" is opened as given, not lowercased.
                        String target = link.substring(path.lastIndexOf("href/") + 5);
                        try {
                            // The browsable category and the null component and selector leave the
                            // choice to apps that accept browsable VIEW links, so the target
                            // cannot name a specific component. If no app handles it, the
                            // exception is ignored and the extras are kept.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            this.clearExtras();
                        } catch (ActivityNotFoundException ignore) {

                        }

                    }
                }
            }
        } catch (Exception ignore) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared BaseApp flag is cleared on pause and set again on restart and resume, as in
        // the other screens.
        BaseApp.isActivityRunning = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BaseApp.isActivityRunning = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApp.isActivityRunning = true;
    }

}
