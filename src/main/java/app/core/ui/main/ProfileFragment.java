/*
 * handleDeepLink keeps what follows "profile/": "profile/edit" gives "edit", and any other path
 * gives an empty page.
 */
package app.core.ui.main;

import androidx.fragment.app.Fragment;

/**
 * The profile tab; page is the sub-page a deep link asked for.
 */
public class ProfileFragment extends Fragment {
    public String page;

    public void handleDeepLink(String path) {
        page = path.startsWith("profile/") ? path.substring("profile/".length()) : "";
    }
}
