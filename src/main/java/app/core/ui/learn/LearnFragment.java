package app.core.ui.learn;

import androidx.fragment.app.Fragment;

/**
 * The learn screen that LearnActivity shows.
 */
public class LearnFragment extends Fragment {
}
