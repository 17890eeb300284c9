/*
 * Builds one selectable day row for an alarm. It reads its text and initial selection from XML
 * attributes, themes the context by night mode, and inflates a phone or tablet layout into itself.
 * It then shows a tinted check image only while the row is selected. Clicks on the inflated root
 * go to a DayAlarmClickListener built with this view. updateSelection changes the shown state and
 * the selected field together.
 */
package torvonex.me.activity.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.core.activity.profile.view.DayAlarmClickListener;
import app.core.util.DeviceUtils;

import torvonex.me.R;

public class DayAlarmView extends LinearLayout {
    public Context context;
    /**
     * Mirrors whether the check image is visible; updateSelection keeps it in step with the views.
     */
    public boolean selected;
    /**
     * Text from the dayAlarmText attribute, or null when none is set; setTvText does not change
     * it.
     */
    public String text;

    public DayAlarmListener listener;

    public DayAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read against the context's current theme, before setTheme below changes
        // it.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DayAlarmView, 0, 0);
        // The initial selection defaults to false.
        CharSequence title = a.getText(R.styleable.DayAlarmView_dayAlarmText);
        text = title != null ? title.toString() : null;
        selected = a.getBoolean(R.styleable.DayAlarmView_dayAlarmSelected, false);
        // The TypedArray must be recycled once, after every attribute has been read from it.
        a.recycle();

        // In MODE_NIGHT_YES the dark theme is used, otherwise AppTheme. The same test picks the
        // checkmark tint below.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
            this.context.setTheme(R.style.darkTheme);
        else
            this.context.setTheme(R.style.AppTheme);
        // setTheme changes the context passed in, which is also used for inflation, so the theme
        // has to be set before inflate for the layout to pick it up.
        View view = null;
        // device types 0 and 1 use the phone layout, all others the tablet layout
        if (DeviceUtils.getDeviceType(this.context) != 0 && DeviceUtils.getDeviceType(this.context) != 1)
            view = LayoutInflater.from(this.context).inflate(R.layout.view_day_alarm_tab, this, true);
        else
            view = LayoutInflater.from(this.context).inflate(R.layout.view_day_alarm, this, true);
        this.rootView = view;

        textView = rootView.findViewById(R.id.tvText);
        selectedImage = rootView.findViewById(R.id.imgSelected);
        TextView tv = rootView.findViewById(R.id.tvTextSam);
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
            selectedImage.setColorFilter(Color.parseColor("#ffff00"));
        else
            selectedImage.setColorFilter(Color.parseColor("#14213D"));
        if (text != null)
            textView.setText(text);

        // INVISIBLE rather than GONE keeps the image's space, so the row does not shift when the
        // selection toggles.
        if (selected) {
            selectedImage.setVisibility(VISIBLE);
            textView.setSelected(true);
        } else {
            selectedImage.setVisibility(INVISIBLE);
            textView.setSelected(false);
        }

        helper.design.views.ViewHelper.setupViews(this.context, rootView, null);

        // The listener sits on the inflated root, which fills this layout, so a tap anywhere on
        // the row reaches it.
        rootView.setOnClickListener(new DayAlarmClickListener(this));


    }

    public View rootView;
    public TextView textView;
    public ImageView selectedImage;

    /**
     * Repeats the constructor's visibility and selected-state branch and also stores the value, so
     * the selected field matches what is drawn.
     */
    public void updateSelection(boolean selected) {

        if (selected) {
            selectedImage.setVisibility(VISIBLE);
            textView.setSelected(true);
            this.selected = true;
        } else {
            selectedImage.setVisibility(INVISIBLE);
            textView.setSelected(false);
            this.selected = false;
        }
    }

    /**
     * The stored listener is only carried here, because DayAlarmListener declares no methods.
     */
    public void setListener(DayAlarmListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the displayed text; the text field keeps the XML value.
     */
    public void setTvText(String tvText) {
        textView.setText(tvText);
    }

    public interface DayAlarmListener {

    }


}
