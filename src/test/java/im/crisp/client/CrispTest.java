/*
 * Checks how the Crisp client holds user and session settings made before a connection and applies
 * them later. The tests switch the connected state through a.setConnected and read what reached
 * a.k(): its user, data, websiteId and tokenId. They also check the pending fields on Crisp and
 * how ChatActivity's lifecycle applies values that were waiting.
 */
package im.crisp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import im.crisp.client.internal.network.a;

@RunWith(RobolectricTestRunner.class)
public class CrispTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Every test starts from the same state: not connected, no website waiting, and the chat
     * session reset.
     */
    @Before
    public void disconnected() {
        a.setConnected(false);
        Crisp.pendingWebsiteId = null;
        Crisp.resetChatSession(app);
    }

    @Test
    public void userEmailWaitsUntilTheChatScreenConnects() {
        // A malformed address is refused and nothing is stored; a valid one is kept pending, since
        // no chat is connected.
        assertFalse(Crisp.setUserEmail("bad"));
        assertTrue(Crisp.setUserEmail("a@b.co"));
        assertEquals("a@b.co", Crisp.pendingUserEmail);

        // Opening the chat screen hands the pending email to the session and clears the pending
        // field.
        Robolectric.buildActivity(ChatActivity.class).setup();
        assertEquals("a@b.co", a.k().user.get("email"));
        assertNull(Crisp.pendingUserEmail);
    }

    @Test
    public void sessionDataIsClearedOnlyOnceSent() {
        Crisp.setSessionString("plan", "gold");
        // While disconnected, the flush keeps the values locally, so nothing is lost before
        // sending is possible.
        Crisp.flushSessionData();
        assertEquals("gold", Crisp.sessionStrings.get("plan"));

        a.setConnected(true);
        // Once connected, the flush moves the values into the session's data and empties the local
        // map.
        Crisp.flushSessionData();
        assertTrue(Crisp.sessionStrings.isEmpty());
        assertEquals("gold", a.k().data.get("plan"));
    }

    @Test
    public void anotherWebsiteStartsANewSession() {
        Crisp.setUserNickname("nick");
        // With websiteId cleared, the next configure acts as a first setup and keeps the pending
        // nickname.
        Crisp.websiteId = null;
        Crisp.configure(app, "YOUR_CRISP_WEBSITE_ID");
        assertEquals("nick", Crisp.pendingUserNickname);
        a session = a.k();
        // Configuring the same website again keeps both the session object and the pending
        // nickname.
        Crisp.configure(app, Crisp.getWebsiteId());
        assertSame(session, a.k());
        assertEquals("nick", Crisp.pendingUserNickname);

        // A different website replaces the session and drops the pending nickname along with it.
        Crisp.configure(app, "other-website");
        assertNotSame(session, a.k());
        assertEquals("other-website", a.k().websiteId);
        assertNull(Crisp.pendingUserNickname);

        session = a.k();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        // With the chat screen open, the nickname goes straight into the session instead of
        // waiting.
        Crisp.setUserNickname("nick");
        Crisp.setUserEmail("a@b.co");
        Crisp.setSessionString("plan", "gold");
        Crisp.setTokenID("token-1");
        assertEquals("nick", a.k().user.get("nickname"));
        chat.pause().stop().destroy();
        // After the chat closes, a reset empties the same session's user and data but keeps its
        // token ID.
        Crisp.resetChatSession(app);
        Robolectric.buildActivity(ChatActivity.class).setup();
        assertSame(session, a.k());
        assertTrue(a.k().user.isEmpty());
        assertTrue(a.k().data.isEmpty());
        assertEquals("token-1", a.k().tokenId);
    }

    @Test
    public void chatScreenShowsTheChatAndAppliesWhatWaitedWhenClosed() {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        // On setup, the screen puts the chat fragment into its placeholder.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_chat_placeholder)
                instanceof im.crisp.client.internal.ui.fragment.a);

        // A website change made while the chat is open is held as pending; closing the screen
        // applies it and clears the stored app context.
        Crisp.configure(app, "next-website");
        assertEquals("next-website", Crisp.pendingWebsiteId);
        controller.pause().stop().destroy();
        assertEquals("next-website", Crisp.getWebsiteId());
        assertNull(Crisp.pendingWebsiteId);
        assertNull(Crisp.getAppContext());
    }
}
