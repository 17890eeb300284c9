// Stand-in for the Crisp chat SDK's internals (not served): the chat fragment, a plain view showing
// that the chat is open.
package im.crisp.client.internal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import im.crisp.client.R;

public class a extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(R.string.crisp_chat_open);
        return view;
    }
}
