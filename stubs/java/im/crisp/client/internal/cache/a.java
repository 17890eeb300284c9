// Stand-in for the Crisp chat SDK's internals (not served): the device's chat message cache.
package im.crisp.client.internal.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class a {
    public final SharedPreferences store;

    private a(Context context) {
        store = context.getSharedPreferences("crisp_messages", Context.MODE_PRIVATE);
    }

    public static a a(Context context) {
        return new a(context);
    }

    /** Clears the cached messages and empties the chat session kept for the website. */
    public void f() {
        store.edit().clear().apply();
        if (im.crisp.client.internal.network.a.k() != null) im.crisp.client.internal.network.a.k().clear();
    }
}
