// Stand-in for the Crisp chat SDK's internals (not served): the device's chat insight cache.
package im.crisp.client.internal.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class b {
    public final SharedPreferences store;

    private b(Context context) {
        store = context.getSharedPreferences("crisp_insights", Context.MODE_PRIVATE);
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** Clears the cached insights. */
    public void d() {
        store.edit().clear().apply();
    }
}
