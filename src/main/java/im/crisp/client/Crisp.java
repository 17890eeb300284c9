package im.crisp.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import im.crisp.client.data.Company;
import im.crisp.client.data.SessionEvent;
import im.crisp.client.internal.utils.b;
import im.crisp.client.internal.utils.n_2;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The Crisp class provides the public API for integrating the Crisp Chatbox SDK into your Android application.
 * It allows you to configure the SDK, customize user information, set session data, send events, and control the chat session.
 */
@SuppressWarnings("unused")
public final class Crisp {

    // -- LOGGING

    /**
     * Tag for any logging related output in SDK
     */
    public static final String TAG = "Crisp";

    public static final boolean b_3 = false;

    public static final boolean c = false;
    public static final boolean d = false;

    // -- SETUP CONFIG

    public static String websiteId;

    /**
     * Set in ChatActivity.onCreate and set to null at the end of onSdkDestroy.
     */
    public static Context appContext;

    /**
     * Returns the application's global context.
     *
     * @return The application's global context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Sets the application's global context.
     *
     * @param appContext The application's global context.
     */
    public static void setAppContext(Context appContext) {
        Crisp.appContext = appContext;
    }

    /**
     * Runs the given {@link Runnable} on the main thread.
     *
     * @param runnable The {@link Runnable} to be executed on the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        // Posting always queues the runnable, so it runs later even when called from the main
        // thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    /**
     * Returns the Crisp website ID.
     *
     * @return The Crisp website ID.
     */
    public static String getWebsiteId() {
        return websiteId;
    }

    /**
     * Sets up the Crisp Chatbox SDK with the given website ID.
     *
     * @param context   The context.
     * @param websiteId Your Crisp website ID.
     */
    public static void configure(Context context, String websiteId) {
        // While network.a.m() is true, the ID is kept in pendingWebsiteId and applied by
        // onSdkDestroy. A later call replaces an earlier kept ID.
        if (im.crisp.client.internal.network.a.m()) {
            pendingWebsiteId = websiteId;
            return;
        }

        String previousWebsiteId = Crisp.websiteId;
        // Only a different ID from an earlier call counts as an identity change. A first call, as at
        // each launch, or the same ID again keeps the current session.
        boolean identityChange = previousWebsiteId != null && !previousWebsiteId.equals(websiteId);

        Crisp.websiteId = websiteId;

        im.crisp.client.internal.network.a.a(identityChange);

        // A token set before any website ID existed is applied now.
        if (pendingTokenId != null) {
            setTokenID(pendingTokenId);
            pendingTokenId = null;
        }
        // network.a.m() was false on entry, so the reset clears the caches directly. Any queued reset is
        // dropped because this one supersedes it.
        if (identityChange) {
            resetChatSession(context);
            pendingReset = false;
        }
    }

    // -- CONFIGURE USER DATA

    public static String pendingUserAvatar;
    /**
     * Pending user fields hold values while network.a.m() is false. flushPendingUserData resends
     * them.
     */
    public static Company pendingUserCompany;
    public static String pendingUserEmail;
    public static String pendingUserNickname;
    public static String pendingUserPhone;

    /**
     * Sets the natural user avatar.
     *
     * @param avatar The Avatar URL to be set.
     * @return Whether the Avatar URL is a valid URL.
     */
    public static boolean setUserAvatar(String avatar) {
        // An invalid URL returns false and stores nothing. When network.a.m() is true, a
        // successful send clears the pending value. A failed send returns true and leaves any
        // earlier pending value as it was.
        URL url = n_2.d(avatar);
        if (url == null) {
            return false;
        }
        if (im.crisp.client.internal.network.a.m()) {
            boolean success = im.crisp.client.internal.network.b.k()
                    .a(url);
            if (success) {
                avatar = null;
            } else {
                return true;
            }
        }
        pendingUserAvatar = avatar;
        return true;
    }

    /**
     * Sets the natural user company.
     *
     * @param company The {@link Company} object containing user company information to be set for the session.
     */
    public static void setUserCompany(Company company) {
        // Same flow as setUserAvatar but with no validation, so a null company is stored as given.
        if (im.crisp.client.internal.network.a.m()) {
            boolean success = im.crisp.client.internal.network.b.k()
                    .a(company);
            if (success) {
                company = null;
            } else {
                return;
            }
        }
        pendingUserCompany = company;
    }

    /**
     * Sets the natural user email.
     *
     * @param email The user email to be set.
     * @return Whether the email is in a valid format.
     */
    public static boolean setUserEmail(String email) {
        // A rejected format returns false before any pending state is touched.
        if (!n_2.a(email)) {
            return false;
        }
        if (im.crisp.client.internal.network.a.m()) {
            boolean success = im.crisp.client.internal.network.b.k()
                    .b(email);
            if (success) {
                email = null;
            } else {
                return true;
            }
        }
        pendingUserEmail = email;
        return true;
    }

    /**
     * Sets the natural user nickname.
     *
     * @param nickname The nickname to be set for the user
     */
    public static void setUserNickname(String nickname) {
        if (im.crisp.client.internal.network.a.m()) {
            boolean success = im.crisp.client.internal.network.b.k()
                    .c(nickname);
            if (success) {
                nickname = null;
            } else {
                return;
            }
        }
        pendingUserNickname = nickname;
    }

    /**
     * Sets the natural user phone.
     *
     * @param phone The user phone to be set.
     * @return Whether the phone is a valid format.
     */
    public static boolean setUserPhone(String phone) {
        if (!n_2.b(phone)) {
            return false;
        }
        if (im.crisp.client.internal.network.a.m()) {
            boolean success = im.crisp.client.internal.network.b.k()
                    .d(phone);
            if (success) {
                phone = null;
            } else {
                return true;
            }
        }
        pendingUserPhone = phone;
        return true;
    }

    /**
     * Session values wait here until flushSessionData. Setting a key again keeps only the last
     * value.
     */
    public static final HashMap<String, Boolean> sessionBools = new HashMap<>();
    public static final HashMap<String, Integer> sessionInts = new HashMap<>();
    public static final HashMap<String, String> sessionStrings = new HashMap<>();
    public static final ArrayList<SessionEvent> pendingSessionEvents = new ArrayList<>();

    public static void flushSessionEvents() {
        im.crisp.client.internal.network.b network = im.crisp.client.internal.network.b.k();
        // Events are cleared after the send call whatever its result.
        network.b(pendingSessionEvents);
        pendingSessionEvents.clear();
    }

    public static void flushSessionData() {
        im.crisp.client.internal.network.b network = im.crisp.client.internal.network.b.k();
        // The maps are cleared only on a reported success, so a failed send keeps them for the
        // next flush.
        if (network.a(sessionBools, sessionInts, sessionStrings)) {
            sessionBools.clear();
            sessionInts.clear();
            sessionStrings.clear();
        }
    }

    /**
     * Sets a session boolean.
     *
     * @param key   The session boolean key to be set.
     * @param value The session boolean value to be set.
     */
    public static void setSessionBool(String key, boolean value) {
        // Buffered while network.a.m() is false, otherwise sent straight away.
        if (!im.crisp.client.internal.network.a.m()) {
            sessionBools.put(key, value);
            return;
        }
        im.crisp.client.internal.network.b.k()
                .b(key, value);
    }

    /**
     * Sets a session integer.
     *
     * @param key   The session integer key to be set.
     * @param value The session integer value to be set.
     */
    public static void setSessionInt(String key, int value) {
        if (!im.crisp.client.internal.network.a.m()) {
            sessionInts.put(key, value);
            return;
        }
        im.crisp.client.internal.network.b.k()
                .a(key, value);
    }

    /**
     * Sets a session string.
     *
     * @param key   The session string key to be set.
     * @param value The session string value to be set.
     */
    public static void setSessionString(String key, String value) {
        if (!im.crisp.client.internal.network.a.m()) {
            sessionStrings.put(key, value);
            return;
        }
        im.crisp.client.internal.network.b.k()
                .a(key, value);
    }

    /**
     * Each value is passed through its public setter again, so email and phone are revalidated,
     * and each setter clears its own field on a successful send.
     */
    public static void flushPendingUserData() {
        if (pendingUserAvatar != null) {
            setUserAvatar(pendingUserAvatar);
        }
        if (pendingUserCompany != null) {
            setUserCompany(pendingUserCompany);
        }
        if (pendingUserEmail != null) {
            setUserEmail(pendingUserEmail);
        }
        if (pendingUserNickname != null) {
            setUserNickname(pendingUserNickname);
        }
        if (pendingUserPhone != null) {
            setUserPhone(pendingUserPhone);
        }
        if (!sessionBools.isEmpty() || !sessionInts.isEmpty() || !sessionStrings.isEmpty()) {
            flushSessionData();
        }
        if (!pendingSessionEvents.isEmpty()) {
            flushSessionEvents();
        }
        if (pendingSessionSegment != null) {
            setSessionSegment(pendingSessionSegment);
        }
    }

    /**
     * Set when a reset is requested while network.a.m() is true. onSdkDestroy carries it out.
     */
    public static boolean pendingReset;

    /**
     * Resets the current chat session and clears all related data.
     *
     * @param context The {@link Context} to access the caches for cleanup.
     */
    public static void resetChatSession(Context context) {
        if (im.crisp.client.internal.network.a.m()) {
            pendingReset = true;
            return;
        }
        // Clears both caches and then every buffered user and session value, so nothing queued
        // before the reset is sent afterwards.
        im.crisp.client.internal.cache.a.a(context)
                .f();
        im.crisp.client.internal.cache.b insightCache = im.crisp.client.internal.cache.b.a(context);
        insightCache.d();
        pendingUserAvatar = null;
        pendingUserCompany = null;
        pendingUserEmail = null;
        pendingUserNickname = null;
        pendingUserPhone = null;
        sessionBools.clear();
        sessionInts.clear();
        sessionStrings.clear();
        pendingSessionEvents.clear();
        pendingSessionSegment = null;
    }

    /**
     * Sets the session token ID.
     * While the chat is running or before the SDK is configured, the token ID is kept and applied later.
     *
     * @param id The token ID.
     */
    public static void setTokenID(String id) {
        // The token is kept while network.a.m() is true or before any website ID is set. configure
        // and onSdkDestroy apply it later.
        if (im.crisp.client.internal.network.a.m() ||
                websiteId == null) {
            pendingTokenId = id;
            return;
        }
        im.crisp.client.internal.network.a.k().a(id);
    }

    public static String pendingWebsiteId;
    public static String pendingTokenId;

    public static String pendingSessionSegment;

    /**
     * Sets the session segment.
     *
     * @param segment The segment to set.
     */
    public static void setSessionSegment(String segment) {
        if (!im.crisp.client.internal.network.a.m()) {
            pendingSessionSegment = segment;
            return;
        }
        // The one segment is sent as a single-element list. It is cleared only when the send
        // reports success.
        boolean success = im.crisp.client.internal.network.b.k()
                .c(new ArrayList<>(Collections.singleton(segment)));
        if (success) {
            pendingSessionSegment = null;
        }
    }

    /**
     * Pushes an event into user session.
     * This allows sending events within the user session.
     *
     * @param event The session event to push.
     */
    public static void pushSessionEvent(SessionEvent event) {
        if (!im.crisp.client.internal.network.a.m()) {
            pendingSessionEvents.add(event);
            return;
        }
        im.crisp.client.internal.network.b.k()
                .b(new ArrayList<>(Collections.singleton(event)));
    }

    // -- SDK RELATED EVENTS

    public static void onSdkDestroy() {
        // Order matters. When configure proceeds, it consumes pendingTokenId and, on an identity
        // change, clears pendingReset, so the two steps below then do nothing. The context is
        // cleared last because configure and resetChatSession use it.
        b.a()
                .c();
        if (pendingWebsiteId != null) {
            Crisp.configure(Crisp.appContext, pendingWebsiteId);
            pendingWebsiteId = null;
        }
        if (pendingTokenId != null) {
            Crisp.setTokenID(pendingTokenId);
            pendingTokenId = null;
        }
        if (pendingReset) {
            Crisp.resetChatSession(Crisp.appContext);
            pendingReset = false;
        }
        Crisp.setAppContext(null);
    }

}
