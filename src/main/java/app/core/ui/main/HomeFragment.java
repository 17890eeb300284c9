package app.core.ui.main;

import androidx.fragment.app.Fragment;

/**
 * The home tab.
 */
public class HomeFragment extends Fragment {
}
