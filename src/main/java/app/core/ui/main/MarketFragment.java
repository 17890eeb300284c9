/*
 * context is set in onAttach and stays null before it; category is assigned by whoever shows the
 * tab.
 */
package app.core.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The market tab; category is the one a deep link asked for.
 */
public class MarketFragment extends Fragment {
    public String category;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
