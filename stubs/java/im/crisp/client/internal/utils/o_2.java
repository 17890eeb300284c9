// Stand-in for the Crisp chat SDK's internals (not served): the chat screen's theme.
package im.crisp.client.internal.utils;

import im.crisp.client.R;

public final class o_2 {
    public static int b() {
        return R.style.CrispTheme;
    }
}
