/*
 * handleDeepLink strips the "wallet/" prefix: "wallet/charge" sets page "charge", a path without
 * it sets "" and a null path throws.
 */
package app.core.ui.wallet;

import androidx.fragment.app.Fragment;

/**
 * The wallet tab; page is the sub-page a deep link asked for.
 */
public class WalletFragment extends Fragment {
    public String page;

    public void handleDeepLink(String path) {
        page = path.startsWith("wallet/") ? path.substring("wallet/".length()) : "";
    }
}
