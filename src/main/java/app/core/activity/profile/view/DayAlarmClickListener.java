/*
 * Each click reads the view's selected field and passes its inverse to updateSelection, so the
 * listener keeps no state of its own.
 */
package app.core.activity.profile.view;

import android.view.View;

import torvonex.me.activity.profile.view.DayAlarmView;

/**
 * A click on the day row flips its selection.
 */
public class DayAlarmClickListener implements View.OnClickListener {
    public DayAlarmView view;

    public DayAlarmClickListener(DayAlarmView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.updateSelection(!view.selected);
    }
}
