/*
 * Picks the switch side only when the finger lifts.
 */
package app.core.util.listener;

import android.view.MotionEvent;
import android.view.View;

import torvonex.me.util.view.SwitchView;

/**
 * Lets the selected label be dragged: where the finger lifts, left or right half of the switch,
 * the switch slides to that side. The whole gesture is consumed.
 */
public class SwitchTouchListener implements View.OnTouchListener {
    public SwitchView switchView;

    public SwitchTouchListener(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int[] location = new int[2];
            switchView.getLocationOnScreen(location);
            // Raw x minus the switch's left edge on screen gives the lift point inside it: with
            // left 100 and width 200, raw 190 slides left and raw 210 slides right.
            if (event.getRawX() - location[0] < switchView.getWidth() / 2f) {
                switchView.slideToLeft();
            } else {
                switchView.slideToRight();
            }
        }
        // Consuming the down event keeps the later move and up events coming here, and the view's
        // own click handling never runs.
        return true;
    }
}
