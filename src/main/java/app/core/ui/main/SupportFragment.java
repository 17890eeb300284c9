package app.core.ui.main;

import androidx.fragment.app.Fragment;

/**
 * The support tab.
 */
public class SupportFragment extends Fragment {
}
