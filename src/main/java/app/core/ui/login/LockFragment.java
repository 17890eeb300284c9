package app.core.ui.login;

import androidx.fragment.app.Fragment;

/**
 * The lock screen that LoginActivity shows; it keeps the "Notification" argument it is given.
 */
public class LockFragment extends Fragment {
}
