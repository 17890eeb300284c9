// Stand-in for the Crisp chat SDK's internals (not served): the chat screen has resumed, so the chat
// connects and what waited is sent.
package im.crisp.client.internal.utils;

import android.app.Activity;

import im.crisp.client.Crisp;

public final class j_2 {
    private static final j_2 instance = new j_2();

    public static j_2 a() {
        return instance;
    }

    public void a(Activity activity) {
        im.crisp.client.internal.network.a.setConnected(true);
        Crisp.flushPendingUserData();
    }
}
