/*
 * Sets activity_car_sales as the content view and nothing more; it does not touch
 * BaseApp.inForeground.
 */
package torvonex.me.activity.receipt.car_sales;

import android.os.Bundle;

import app.core.util.BaseActivity;

import torvonex.me.R;

public class CarSalesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sales);
    }
}
