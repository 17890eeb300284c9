/*
 * Reads the "token" string from the private "application" preferences on each call; nothing is
 * cached, so a token saved elsewhere is seen at once.
 */
package app.core.util;

import android.content.Context;

/**
 * The signed-in session.
 */
public class SessionManager {
    public Context context;

    public SessionManager(Context context) {
        this.context = context;
    }

    /** The stored session token, or null. */
    public String getToken() {
        return context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("token", null);
    }
}
