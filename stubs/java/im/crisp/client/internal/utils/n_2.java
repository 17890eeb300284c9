// Stand-in for the Crisp chat SDK's internals (not served): checks of user values.
package im.crisp.client.internal.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public final class n_2 {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]+");

    /** The URL, or null when it is not a valid http(s) URL. */
    public static URL d(String url) {
        try {
            URL parsed = new URL(url);
            boolean web = parsed.getProtocol().equals("http") || parsed.getProtocol().equals("https");
            return web && !parsed.getHost().isEmpty() ? parsed : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static boolean a(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean b(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
