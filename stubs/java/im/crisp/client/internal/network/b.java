// Stand-in for the Crisp chat SDK's internals (not served): sends user and session values to the chat
// service, here the session held by network.a. A send succeeds only while the chat is connected.
package im.crisp.client.internal.network;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import im.crisp.client.data.Company;
import im.crisp.client.data.SessionEvent;

/**
 * Each send here only writes into the in-memory session from network.a instead of reaching the
 * Crisp chat service, returning false and storing nothing while disconnected; a repeated user
 * field or data key replaces the earlier value, while events and segments accumulate.
 */
public final class b {
    private static final b instance = new b();

    public static b k() {
        return instance;
    }

    private static a session() {
        return a.m() ? a.k() : null;
    }

    private boolean user(String field, Object value) {
        a session = session();
        if (session == null) return false;
        session.user.put(field, value);
        return true;
    }

    private boolean data(String key, Object value) {
        a session = session();
        if (session == null) return false;
        session.data.put(key, value);
        return true;
    }

    public boolean a(URL avatar) {
        return user("avatar", avatar.toString());
    }

    public boolean a(Company company) {
        return user("company", company);
    }

    public boolean b(String email) {
        return user("email", email);
    }

    public boolean c(String nickname) {
        return user("nickname", nickname);
    }

    public boolean d(String phone) {
        return user("phone", phone);
    }

    public boolean a(HashMap<String, Boolean> bools, HashMap<String, Integer> ints, HashMap<String, String> strings) {
        a session = session();
        if (session == null) return false;
        session.data.putAll(bools);
        session.data.putAll(ints);
        session.data.putAll(strings);
        return true;
    }

    public boolean b(ArrayList<SessionEvent> events) {
        a session = session();
        if (session == null) return false;
        session.events.addAll(events);
        return true;
    }

    public boolean c(ArrayList<String> segments) {
        a session = session();
        if (session == null) return false;
        session.segments.addAll(segments);
        return true;
    }

    public boolean b(String key, boolean value) {
        return data(key, value);
    }

    public boolean a(String key, int value) {
        return data(key, value);
    }

    public boolean a(String key, String value) {
        return data(key, value);
    }
}
