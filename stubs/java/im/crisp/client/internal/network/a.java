// Stand-in for the Crisp chat SDK's internals (not served): the chat connection and the session that
// the chat service keeps for the configured website. Sends land in this session, where tests read them.
// Clearing the SDK's message cache (cache.a.f) also empties this session, so the next chat starts empty.
package im.crisp.client.internal.network;

import java.util.ArrayList;
import java.util.HashMap;

import im.crisp.client.Crisp;
import im.crisp.client.data.SessionEvent;

public final class a {
    private static boolean connected;
    private static a session;

    public final String websiteId;
    public String tokenId;
    /** User fields by name: avatar, company, email, nickname, phone. */
    public final HashMap<String, Object> user = new HashMap<>();
    /** Session data by key: booleans, integers and strings. */
    public final HashMap<String, Object> data = new HashMap<>();
    public final ArrayList<SessionEvent> events = new ArrayList<>();
    public final ArrayList<String> segments = new ArrayList<>();

    private a(String websiteId) {
        this.websiteId = websiteId;
    }

    /** Whether the chat is connected now. */
    public static boolean m() {
        return connected;
    }

    public static void setConnected(boolean connected) {
        a.connected = connected;
    }

    /** (Re)sets the session for the configured website; a new identity starts an empty session. */
    public static void a(boolean identityChange) {
        if (identityChange || session == null) session = new a(Crisp.getWebsiteId());
    }

    public static a k() {
        return session;
    }

    public void a(String tokenId) {
        this.tokenId = tokenId;
    }

    /** Empties the session kept for the website: its user, data, events and segments; the token stays. */
    public void clear() {
        user.clear();
        data.clear();
        events.clear();
        segments.clear();
    }
}
