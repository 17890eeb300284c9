// Stand-in for the Crisp chat SDK's internals (not served): the SDK is closing, so the chat disconnects.
package im.crisp.client.internal.utils;

public final class b {
    private static final b instance = new b();

    public static b a() {
        return instance;
    }

    public void c() {
        im.crisp.client.internal.network.a.setConnected(false);
    }
}
