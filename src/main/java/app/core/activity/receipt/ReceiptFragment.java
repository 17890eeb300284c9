package app.core.activity.receipt;

import androidx.fragment.app.Fragment;

/**
 * The receipt screen's page, shown by ReceiptActivity.
 */
public class ReceiptFragment extends Fragment {
}
