/*
 * Hosts ReceiptFragment in the activity_receipt layout and tracks BaseApp.inForeground as the
 * other screens do. The fragment is shown right after setContentView, so the layout is already in
 * place.
 */
package torvonex.me.activity.receipt;

import android.os.Bundle;

import app.core.activity.receipt.ReceiptFragment;
import app.core.util.BaseActivity;
import app.core.util.FragmentHelper;

import torvonex.me.BaseApp;
import torvonex.me.R;

public class ReceiptActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        FragmentHelper.showFragment(this, new ReceiptFragment(), true,true);


    }


    @Override
    public void onPause() {
        super.onPause();
        BaseApp.inForeground = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BaseApp.inForeground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApp.inForeground = true;
    }


}
